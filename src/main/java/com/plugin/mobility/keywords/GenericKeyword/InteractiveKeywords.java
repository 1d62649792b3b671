/*
 * Exposes interaction keywords, each of which builds a fresh InteractiveFunctions and passes it
 * the target MobilityObject and arguments, so no state is kept between calls. Several keywords are
 * aliases for the same operation: the four keyboard keys all send "enter", and the button, image
 * and link clicks all call performClick. Composite keywords chain through
 * Method_typeTextOnEditBox. Type-and-enter sends an adb ENTER only after typing passes. Secure
 * typing decodes the value from base64 before typing.
 */
package com.plugin.mobility.keywords.GenericKeyword;

import com.crestech.opkey.plugin.KeywordLibrary;
import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.communication.contracts.functionresult.Result;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.plugin.mobility.Utility;
import com.plugin.mobility.exceptionhandlers.ToolNotSetException;
import com.plugin.mobility.keywords.InteractiveFunctions;
import com.plugin.mobility.object.MobilityObject;
import com.valdetro.adbrunner.commandLib;

import java.io.IOException;

public class InteractiveKeywords implements KeywordLibrary {
	//region ************************************** GenericKeyword's *************************************
	
	public FunctionResult Method_ObjectClick(MobilityObject mobObj) throws Exception
    {
        return new InteractiveFunctions().performClick(mobObj);
    }
	
	public FunctionResult Method_performLongClick(MobilityObject mobObj, int duration) throws Exception
    {
		// A negative duration is rejected with ERROR_ARGUMENT_DATA_INVALID before any device
		// action is attempted.
		if (duration < 0)
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
					.setMessage("duration must be greater than or equals to 0").make();
		// Zero means an ordinary tap; any positive value, such as 500, goes to performLongClick
		// with that duration.
		if(duration==0)
		{
			return new InteractiveFunctions().performClick(mobObj);
		}
		else{
			return new InteractiveFunctions().performLongClick(mobObj, duration);}
    }
	
	public FunctionResult Method_PressKeyboardDone() throws Exception
	{
		// Done, Enter, Go and Next all send the same "enter" key, so the four keywords behave
		// identically on the device.
		return new InteractiveFunctions().pressKey("enter");
	}
	public FunctionResult Method_PressKeyboardEnter() throws Exception
	{
		return new InteractiveFunctions().pressKey("enter");
	}
	public FunctionResult Method_PressKeyboardGo() throws Exception
	{
		return new InteractiveFunctions().pressKey("enter");
	}
	public FunctionResult Method_PressKeyboardNext() throws Exception
	{
		return new InteractiveFunctions().pressKey("enter");
	}
	
	//endregion
	
	//region ********************************* Interactive Keywords ********************************************
	
	
	public FunctionResult Method_clickButton(MobilityObject mobObj) throws Exception
	{
		return new InteractiveFunctions().performClick(mobObj);
	}
	
	public FunctionResult Method_clickImage(MobilityObject mobObj) throws Exception
	{
		return new InteractiveFunctions().performClick(mobObj);
	}
	
	public FunctionResult Method_typeTextOnEditBox(MobilityObject mobObj, String _texttotype)  throws ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
	{
		return new InteractiveFunctions().performTypeText(mobObj, _texttotype);
	}
	public FunctionResult Method_typeTextandEnterEditBox(MobilityObject object, String value)  throws Exception
	{
		FunctionResult result = Method_typeTextOnEditBox(object, value);
		
		// The status is compared as the string "Pass"; any other status is returned unchanged, and
		// ENTER is not pressed.
		if(result.getStatus().equals("Pass"))
		{
			// The adb command's own outcome is not read; PASS with output true is returned once
			// the call comes back without throwing.
			commandLib.runAdbCommand(commandLib.getPressKeyCommand("ENTER"));
			return Result.PASS().setOutput(true).make();
		}
		else{
			return result;
		}
	}
	
	public FunctionResult Method_typeSecureText(MobilityObject object, String value)  throws Exception
	{
		String decodedText = "";
		// Only input that Utility.isBase64 accepts is decoded; anything else is typed literally.
		if(Utility.isBase64(value)){
			decodedText = Utility.stringFromBase64(value);
			
			
		}
		else{
			decodedText = value;
		}
		
		return Method_typeTextOnEditBox(object, decodedText);
	}
	
	public FunctionResult Method_typeTextInTextArea(MobilityObject mobObj, String _texttotype)  throws ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
	{
		return new InteractiveFunctions().performTypeText(mobObj, _texttotype);
	}
	
	
	public FunctionResult Method_clearEditField(MobilityObject mobObj)  throws ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
	{
		// Clearing is done by typing an empty string into the field, so it follows
		// performTypeText's behaviour.
		return new InteractiveFunctions().performTypeText(mobObj, "");
	}
	
	public FunctionResult Method_clickLink(MobilityObject mobObj)  throws Exception
	{
		return new InteractiveFunctions().performClick(mobObj);
	}
	
	public FunctionResult Method_clickAt(MobilityObject mobObj, String coordinates)  throws Exception
	{
		// The coordinates string is passed through unparsed; its format is whatever performClickAt
		// accepts.
		return new InteractiveFunctions().performClickAt(mobObj, coordinates);
	}
	//endregion
	
}
