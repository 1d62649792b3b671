/*
 * Implements a library of mobile test keywords that find on-screen elements, act on them or read
 * their state, and drive an Android device through ADB helper calls, each returning a pass or fail
 * FunctionResult. Object keywords resolve a MobilityObject through Finder. Text keywords search
 * the driver from Global.findDriver() inside a GenericCheckpoint whose _innerRun may switch
 * between native and hybrid contexts. Global.executionMode is shared, mutable state: a text search
 * that switches context writes the new mode there, so later keywords start in that mode. Verify
 * keywords often call a sibling getter and parse its string output, and the polling loops take
 * their time budget from the current Context.
 */
package com.plugin.mobility.keywords.GenericKeyword;

import com.crestech.opkey.plugin.KeywordLibrary;
import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.communication.contracts.functionresult.Result;
import com.crestech.opkey.plugin.contexts.Context;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.plugin.mobility.Global;
import com.plugin.mobility.Utility;
import com.plugin.mobility.Validations;
import com.plugin.mobility.driver.By;
import com.plugin.mobility.driver.MODE;
import com.plugin.mobility.driver.interfaces.WebElement;
import com.plugin.mobility.exceptionhandlers.FailResponseException;
import com.plugin.mobility.exceptionhandlers.MethodNotSupportedException;
import com.plugin.mobility.exceptionhandlers.ObjectNotFoundException;
import com.plugin.mobility.exceptionhandlers.ToolNotSetException;
import com.plugin.mobility.finder.Finder;
import com.plugin.mobility.keywords.GenericCheckpoint;
import com.plugin.mobility.object.MobilityObject;
import com.plugin.mobility.structures.pCloudyDeviceContext;
import com.valdetro.adbrunner.ADB_Keyword_lib;
import com.valdetro.adbrunner.ConnectionTester;
import com.valdetro.adbrunner.commandLib;
import com.valdetro.opkeyrunner.GlobalVariable;
import com.valdetro.pcloudy.dto.screenshot.CaptureDeviceScreenshotDto;
import com.valdetro.pcloudy.exception.ConnectError;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.naming.OperationNotSupportedException;

import org.json.simple.parser.ParseException;

/**
 * Every public Method_ member builds its outcome with Result.PASS() or Result.FAIL(code). Expected
 * negatives, such as an object not found, are usually returned as results, while other errors from
 * Finder, the driver or ADB helpers propagate as exceptions. The class keeps no fields of its own;
 * all state it reads or writes lives in Global, GlobalVariable and Context.current().
 */
public class PhaseOneKeywords implements KeywordLibrary {

	/**
	 * Any exception from finding the element or setting its value is printed and turned into an
	 * unsupported-operation failure, so a missing object and a rejected value are reported the
	 * same way.
	 */
	public FunctionResult Method_SetNumberPicker(MobilityObject object, int number) throws Exception {
		try {
			WebElement elem = Finder.findElementUsingProperties(object);
			elem.setValue(number);
			return Result.PASS().make();
		} catch (Exception ex) {
			ex.printStackTrace();

			return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION).setOutput(false).setMessage("Unsupported Operation").make();
		}
	}

	/**
	 * Delegates with a 5-second slot, so each poll waits up to 5 seconds for the object before the
	 * remaining time is recomputed.
	 */
	public FunctionResult Method_waitForObjectDisappear(MobilityObject object, int timeoutInSeconds) throws Exception {

		// default slot time of 5 seconds
		return Method_waitForObjectDisappear(object, timeoutInSeconds, 5);
	}

	/**
	 * Polls in slots until Finder no longer returns the object. Both a null from waitForObject and
	 * an ObjectNotFoundException count as disappeared. A zero timeout is reported as missing data
	 * and a negative one as invalid data.
	 */
	public FunctionResult Method_waitForObjectDisappear(MobilityObject object, int timeoutInSeconds, int slotTime) throws Exception {
		// is time not zero
		if (timeoutInSeconds == 0) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).make();
		} else if (timeoutInSeconds < 0) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).make();
		}

		long startTime = System.currentTimeMillis();
		// The budget is the smaller of the requested timeout and the keyword's remaining seconds
		// minus a 6-second margin. For example, a timeout of 20 with 30 seconds left gives 20, and
		// 30 with 10 left gives 4. If 6 or fewer seconds remain, the value is at most 0, the loop
		// never runs and the keyword fails with a timeout at once.
		int remainingTime = Math.min(timeoutInSeconds, Context.current().getKeywordRemaningSeconds() - 6);
		int slot;
		WebElement wE;
		// The slot counter appears only in messages. Slot 1 returning null means the object was
		// absent from the start, which still counts as a pass.
		for (slot = 1; remainingTime > 0; slot++) {
			Global.printInLogs("\n Slot: " + slot + ", max waiting slotTime time: " + slotTime + " seconds\n");

			try {
				wE = Finder.waitForObject(object, slotTime);
				if (slot == 1 && wE == null) { // null if no record found
					return Result.PASS().setOutput(true).setMessage("slot: " + slot + ", object has already been disappeared\n").make();
				} else if (wE == null) { // null if no record found
					return Result.PASS().setOutput(true).setMessage("object disappeared in slot " + slot + "\n").make();
				}
			} catch (ObjectNotFoundException obfEx) { // if object not found this
														// exception will thrown
				return Result.PASS().setOutput(true).setMessage("object disappeared in slot " + slot + "\n").make();
			}
			// The budget is recomputed from wall-clock time after each slot. With a timeout of 12
			// and 5-second slots, about 7 seconds remain after slot 1 and about 2 after slot 2,
			// and the loop exits once the elapsed time reaches 12 seconds.
			remainingTime = Math.min(timeoutInSeconds - (int) ((System.currentTimeMillis() - startTime) / 1000), Context.current().getKeywordRemaningSeconds() - 6);
		}

		// Reached only when every slot still found the object and no time is left.
		return Result.FAIL(ResultCodes.ERROR_TIMEOUT).setOutput(false).setMessage("object not disappeared [Note: no time left to wait for object disappear, increase the time to wait more]").make();
	}

	/**
	 * Finds elements whose text equals _text, or contains it when _containsText is set, then
	 * clicks the one at _index. The lookup order depends on Global.executionMode and may switch
	 * the driver context, as traced inside _innerRun.
	 */
	public FunctionResult Method_ClickByText(String _text, int _index, boolean _containsText) throws InterruptedException, ToolNotSetException,
			ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		// Runs the shared pre-checks for text keywords before any search, so a failed check stops
		// the keyword before the driver is touched.
		new Utility().someChecksBeforeTextKeywords();
		// The anonymous GenericCheckpoint supplies _innerRun and run() returns its list. An
		// ObjectNotFoundException thrown inside marks the text as not found.
		List<WebElement> elements = new GenericCheckpoint<List<WebElement>>() {
			@Override
			public List<WebElement> _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, ArgumentDataMissingException, IOException,
					ArgumentDataInvalidException, Exception {

				// Native mode first: search the native tree with By.text or By.partialText. Only
				// when that is empty and the screen reports a hybrid view does the search move to
				// the web context.
				if (Global.executionMode.equals(MODE.NATIVE)) {
					List<WebElement> elements;
					if (_containsText)
						elements = Global.findDriver().findElements("", By.partialText(_text));
					else
						elements = Global.findDriver().findElements("", By.text(_text));

					if (elements.size() > 0)
						return elements;
					else {
						if (Global.findDriver().IsHybridView()) {
							// A successful switch is recorded in Global.executionMode before
							// searching. Later keywords therefore start in hybrid mode even if the
							// text is then not found there.
							if (Global.findDriver().switchContext(MODE.HYBRID)) {
								Global.executionMode = MODE.HYBRID;
								// In hybrid mode Finder searches all tags first ("*") and falls
								// back to "img" elements only when that gives nothing.
								elements = Finder.findElementByText(_text, _containsText, _index, "*");
								if (elements.size() == 0) {
									elements = Finder.findElementByText(_text, _containsText, _index, "img");
									if (elements.size() > 0) {
										return elements;
									}
									throw new ObjectNotFoundException("Text not Found", _text);
								}
								return elements;
							} else
								throw new ObjectNotFoundException("Text not Found", _text);
						} else
							throw new ObjectNotFoundException("Text not Found", _text);

					}

				} else {
					// Hybrid mode is the mirror case: try all tags, then images, and only then
					// switch back to native and retry with the native locators.
					List<WebElement> elements = Finder.findElementByText(_text, _containsText, _index, "*");
					if (elements.size() > 0)
						return elements;
					else {
						elements = Finder.findElementByText(_text, _containsText, _index, "img");
						if (elements.size() > 0)
							return elements;
						if (Global.findDriver().switchContext(MODE.NATIVE)) {
							// The switch back to native is also written to the shared mode before
							// the native search runs.
							Global.executionMode = MODE.NATIVE;
							if (_containsText)
								elements = Global.findDriver().findElements("", By.partialText(_text));
							else
								elements = Global.findDriver().findElements("", By.text(_text));
							if (elements.size() > 0)
								return elements;
							else
								throw new ObjectNotFoundException("Text not Found", _text);
						} else
							throw new ObjectNotFoundException("Text not Found", _text);
					}

				}

			}
		}.run();

		// The index is zero-based, so with 2 matches index 1 is valid and index 2 raises
		// ArgumentDataInvalidException.
		if (elements.size() <= _index)
			throw new ArgumentDataInvalidException("Found Elements size is less than provided index " + _index);
		elements.get(_index).click();

		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Uses the same lookup as Method_ClickByText, then clicks the chosen element and types _value
	 * into it. How it types depends on the mode the lookup left behind.
	 */
	public FunctionResult Method_TypeByText(String _text, String _value, int _index, boolean _containsText)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		new Utility().someChecksBeforeTextKeywords();
		List<WebElement> elements = new GenericCheckpoint<List<WebElement>>() {
			@Override
			public List<WebElement> _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, ArgumentDataMissingException, IOException,
					ArgumentDataInvalidException, Exception {

				if (Global.executionMode.equals(MODE.NATIVE)) {
					List<WebElement> elements;
					if (_containsText)
						elements = Global.findDriver().findElements("", By.partialText(_text));
					else
						elements = Global.findDriver().findElements("", By.text(_text));

					if (elements.size() > 0)
						return elements;
					else {
						if (Global.findDriver().IsHybridView()) {
							if (Global.findDriver().switchContext(MODE.HYBRID)) {
								Global.executionMode = MODE.HYBRID;
								elements = Finder.findElementByText(_text, _containsText, _index, "*");
								if (elements.size() == 0) {
									elements = Finder.findElementByText(_text, _containsText, _index, "img");
									if (elements.size() > 0) {
										return elements;
									}
									throw new ObjectNotFoundException("Text not Found", _text);
								}
								return elements;
							} else
								throw new ObjectNotFoundException("Text not Found", _text);
						} else
							throw new ObjectNotFoundException("Text not Found", _text);

					}

				} else {
					List<WebElement> elements = Finder.findElementByText(_text, _containsText, _index, "*");
					if (elements.size() > 0)
						return elements;
					else {
						elements = Finder.findElementByText(_text, _containsText, _index, "img");
						if (elements.size() > 0)
							return elements;
						if (Global.findDriver().switchContext(MODE.NATIVE)) {
							Global.executionMode = MODE.NATIVE;
							if (_containsText)
								elements = Global.findDriver().findElements("", By.partialText(_text));
							else
								elements = Global.findDriver().findElements("", By.text(_text));
							if (elements.size() > 0)
								return elements;
							else
								throw new ObjectNotFoundException("Text not Found", _text);
						} else
							throw new ObjectNotFoundException("Text not Found", _text);
					}

				}

			}
		}.run();

		if (elements.size() <= _index)
			throw new ArgumentDataInvalidException("Found Elements size is less than provided index " + _index);

		elements.get(_index).click();
		// The mode is read after the lookup, so it reflects any context switch made during the
		// search. In native mode the text goes straight to the element.
		if (Global.executionMode.equals(MODE.NATIVE))
			elements.get(_index).sendKeys(_value);
		else {
			// In hybrid mode an empty sendKeys is followed by ADB text input through
			// Method_SendKeys, so typing goes to whatever field has focus on the device.
			elements.get(_index).sendKeys("");
			Method_SendKeys(_value);
		}

		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Finds the parent object and counts its children that match _tag. A missing parent yields a
	 * pass with a count of 0 and the finder's message, so callers cannot tell "no parent" from "no
	 * children" by the output alone.
	 */
	public FunctionResult Method_getChildObjectCountNew(MobilityObject _object, String _tag, Boolean _recursiveCount)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		// The recursive flag is always cleared before use, so getChildElements makes a single
		// findElements call on the parent. A true argument only adds a log line.
		if (_recursiveCount) {
			Global.printInLogs("Find Elements is already implemented in Recursive-only mode.");
			_recursiveCount = false;
		}
		try {
			WebElement element = Finder.findElementUsingProperties(_object);
			List<WebElement> childElements = getChildElements(element, _tag, _recursiveCount);
			return Result.PASS().setOutput(childElements.size()).make();
		} catch (ObjectNotFoundException ex) {
			return Result.PASS().setOutput(0).setMessage(ex.getMessage()).make();
		}
	}
	
	/**
	 * Compares the count produced by Method_getChildObjectCountNew with verifyCount. A missing
	 * parent therefore compares as 0 and can pass when 0 is expected.
	 */
	public FunctionResult Method_VerifyChildObjectCount(MobilityObject _object, String _tag, int verifyCount, Boolean _recursiveCount)
			throws NumberFormatException, InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		// The count comes back as the output string of the getter, so it is parsed back to an int
		// here.
		int actualCount = Integer.parseInt(Method_getChildObjectCountNew(_object, _tag, _recursiveCount).getOutput());
		if(actualCount == verifyCount)
			return Result.PASS().setOutput(true).make();
		else 
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setMessage("Actual Count is "+actualCount).setOutput(false).make();
	}
	
	/**
	 * Returns the parent's matches for _tag. When findRecursivly is set it also walks each match
	 * depth-first, appending all descendants after the direct matches. For example, 2 direct
	 * matches with 1 match under each gives a list of 4: the 2 direct ones, then the 2 found below
	 * them.
	 */
	public List<WebElement> getChildElements(WebElement element, String _tag, Boolean findRecursivly)
			throws com.plugin.mobility.driver.exceptions.IllegalArgumentException, FailResponseException {
		List<WebElement> childElements = element.findElements(_tag);
		if(findRecursivly) {
			List<WebElement> grandChildren = new ArrayList<WebElement>();
			for(WebElement child : childElements) {
				grandChildren.addAll(getChildElements(child, _tag, findRecursivly));
			}
			// addAll writes into the list returned by element.findElements, so in recursive mode
			// that list must be modifiable.
			childElements.addAll(grandChildren);
			return childElements;
		}
		else {
			return childElements;
		}
	}
	
	/**
	 * Clicks only when isChecked() is false, so calling it on an already selected switch passes
	 * without touching the device.
	 */
	public FunctionResult Method_selectSwitch(MobilityObject obj)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		WebElement elem = Finder.findElementUsingProperties(obj);
		if (!elem.isChecked()) {
			elem.click();
			return Result.PASS().setOutput(true).make();
		}
		return Result.PASS().setOutput(true).setMessage("Switch is already Selected").make();
	}

	/**
	 * The inverse of Method_selectSwitch: it clicks only when the switch is currently checked.
	 */
	public FunctionResult Method_deSelectSwitch(MobilityObject obj)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		WebElement elem = Finder.findElementUsingProperties(obj);
		if (elem.isChecked()) {
			elem.click();
			return Result.PASS().setOutput(true).make();
		}
		return Result.PASS().setOutput(true).setMessage("Switch is already Deselected").make();
	}

	/**
	 * Saves a device screenshot as imageName under folderLocation and returns the absolute path.
	 * The folder is created first when absent. Only cloud-hosted devices are handled; local
	 * devices raise OperationNotSupportedException.
	 */
	public FunctionResult Method_MobileCaptureSnapshot(String folderLocation, String imageName)
			throws IOException, ConnectError, InterruptedException, OperationNotSupportedException {

		File folderLocationDir = new File(folderLocation);
		if (!folderLocationDir.exists()) {
			folderLocationDir.mkdirs();
		}
		File desiredFilepath = new File(folderLocation, imageName);

		if (Utility.isRunningOnPCloudy()) {
			pCloudyDeviceContext pC = Global.pCloudyContext;
			// The screenshot is taken on the booked device, then downloaded to a local file using
			// the filename and directory the capture call returns.
			CaptureDeviceScreenshotDto.CaptureDeviceScreenshotResultDto dto = pC.connector.takeDeviceScreenshot(pC.authToken, pC.bookedDevice.rid, true);
			File f = pC.connector.downloadFileFromCloud(pC.authToken, dto.filename, dto.dir);
			// The downloaded file is moved into place with REPLACE_EXISTING, so an existing image
			// of the same name is overwritten.
			Files.move(f.toPath(), desiredFilepath.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return Result.PASS().setOutput(desiredFilepath.getAbsolutePath()).make();
		}
		throw new OperationNotSupportedException("Not supported for Local Devices yet");
	}

	/**
	 * Collects the text of each child matching className under the parent object and returns them
	 * joined with newlines. Children whose text is null or blank are skipped.
	 */
	public FunctionResult Method_GetChildObjectText(MobilityObject parentObject, String className)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		try {
			WebElement parentElement = Finder.findElementUsingProperties(parentObject);

			List<WebElement> childElements = parentElement.findElements(className);

			List<String> texts = new ArrayList<>();
			for (WebElement elem : childElements) {
				String text = elem.getText();
				if (text == null || text.trim().isEmpty()) {
					continue;
				}
				// Carriage returns, real newlines and the two-character sequence backslash-n are
				// all removed before trimming. For example, "Total\\n 5 " becomes "Total 5". Each
				// child therefore yields one line in the joined output.
				texts.add(text.replace("\r", "").replace("\n", "").replace("\\n", "").trim());
			}
			return Result.PASS().setOutput(String.join("\n", texts)).make();
		} catch (ObjectNotFoundException ex) {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput("").setMessage(ex.getMessage()).make();
		}
	}

	/**
	 * Maps isChecked() to the string "ON" or "OFF". A missing object fails with an empty output.
	 */
	public FunctionResult Method_getSwitchStatus(MobilityObject _object)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		try {
			WebElement element = Finder.findElementUsingProperties(_object);
			String output = element.isChecked() ? "ON" : "OFF";
			return Result.PASS().setOutput(output).make();
		} catch (ObjectNotFoundException ex) {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput("").setMessage(ex.getMessage()).make();
		}
	}

	/**
	 * Compares the getter's string case-insensitively, so "on" matches "ON". A mismatch still
	 * passes, with output false and the actual status in the message.
	 */
	public FunctionResult Method_verifySwitchStatus(MobilityObject _object, String expectedStatus)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		String output = Method_getSwitchStatus(_object).getOutput();
		if (output.equalsIgnoreCase(expectedStatus)) {
			return Result.PASS().setOutput(true).make();
		} else {
			return Result.PASS().setOutput(false).setMessage("Actual Status: " + output).make();
		}
	}

	/**
	 * Reports whether _text appears, as a substring, anywhere on screen, using the same native and
	 * hybrid search order as the click keywords but always with partial matching and index 0.
	 */
	public FunctionResult Method_IsTextOnScreen(String _text)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		GenericCheckpoint<WebElement> checkpoint = new GenericCheckpoint<WebElement>() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, ArgumentDataMissingException, IOException,
					ArgumentDataInvalidException, Exception {
				if (Global.executionMode.equals(MODE.NATIVE)) {
					// Only the first match is needed, so the search stops at elements.get(0) in
					// every branch.
					List<WebElement> elements = Global.findDriver().findElements("", By.partialText(_text));
					if (elements.size() > 0)
						return elements.get(0);
					else {
						if (Global.findDriver().IsHybridView()) {
							if (Global.findDriver().switchContext(MODE.HYBRID)) {
								Global.executionMode = MODE.HYBRID;
								elements = Finder.findElementByText(_text, true, 0, "*");
								if (elements.size() == 0) {
									elements = Finder.findElementByText(_text, true, 0, "img");
									if (elements.size() > 0) {
										return elements.get(0);
									}
									throw new ObjectNotFoundException("Text not Found", _text);
								}
								return elements.get(0);
							} else
								throw new ObjectNotFoundException("Text not Found", _text);
						} else
							throw new ObjectNotFoundException("Text not Found", _text);

					}
				} else {
					List<WebElement> elements = Finder.findElementByText(_text, true, 0, "*");
					if (elements.size() > 0)
						return elements.get(0);
					else {
						elements = Finder.findElementByText(_text, true, 0, "img");
						if (elements.size() > 0)
							return elements.get(0);
						if (Global.findDriver().switchContext(MODE.NATIVE)) {
							Global.executionMode = MODE.NATIVE;
							elements = Global.findDriver().findElements("", By.partialText(_text));
							if (elements.size() > 0)
								return elements.get(0);
							else
								throw new ObjectNotFoundException("Text not Found", _text);
						} else
							throw new ObjectNotFoundException("Text not Found", _text);
					}
				}
			}
		};
		// run() is called here rather than inline so its ObjectNotFoundException can be caught and
		// reported as a pass with output false.
		try {
			WebElement element = checkpoint.run();
			return Result.PASS().setOutput(element != null).make();
		} catch (ObjectNotFoundException ex) {
			return Result.PASS().setOutput(false).setMessage(ex.getMessage()).make();
		}

	}

	/**
	 * Turns the boolean output of Method_IsTextOnScreen into a verification. A false output
	 * becomes a text-not-found failure.
	 */
	public FunctionResult Method_VerifyTextOnScreen(String text)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		boolean output = Boolean.parseBoolean(Method_IsTextOnScreen(text).getOutput());
		if (output) {
			return Result.PASS().setOutput(true).make();
		} else {
			return Result.FAIL(ResultCodes.ERROR_TEXT_NOT_FOUND).setOutput(false).setMessage("Text not present on Screen").make();
		}
	}

	/**
	 * Returns the element's "height" attribute as a string. A missing object passes with output 0,
	 * so a 0 height and a missing object look alike.
	 */
	public FunctionResult Method_getObjectHeight(MobilityObject obj)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		try {
			WebElement elem = Finder.findElementUsingProperties(obj);
			return Result.PASS().setOutput(elem.getAttribute("height")).make();
		} catch (ObjectNotFoundException ex) {
			return Result.PASS().setOutput(0).setMessage(ex.getMessage()).make();
		}
	}

	/**
	 * The same as the height getter but for the "width" attribute, with the same output of 0 for a
	 * missing object.
	 */
	public FunctionResult Method_getObjectWidth(MobilityObject obj)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		try {
			WebElement elem = Finder.findElementUsingProperties(obj);
			return Result.PASS().setOutput(elem.getAttribute("width")).make();
		} catch (ObjectNotFoundException ex) {
			return Result.PASS().setOutput(0).setMessage(ex.getMessage()).make();
		}
	}

	/**
	 * Success rests entirely on Finder.findElementForSwipeToObject returning without an exception.
	 * Its return value is not used.
	 */
	public FunctionResult Method_SwipeToObject(MobilityObject obj)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		Finder.findElementForSwipeToObject(obj);
		return Result.PASS().setOutput(true).make();

	}

	/**
	 * Swipes inside the object's bounds in the given direction using an ADB swipe. The direction
	 * is matched case-insensitively against up, down, left and right. Any other non-blank value
	 * fails as invalid data, and a blank one fails as missing data.
	 */
	public FunctionResult Method_swipeWithObject(MobilityObject obj, String direction)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		if ((!(direction.equals(""))) && (direction != null) && (!direction.isEmpty())) {

			WebElement elem = Finder.findElementUsingProperties(obj);

			// starting location and width
			String bounds = elem.getAttribute("bounds");
			// The "bounds" attribute is read as four space-separated numbers: left, top, right,
			// bottom. Width and height are right minus left and bottom minus top, so bounds "100
			// 200 500 400" give a width of 400 and a height of 200.
			String[] props = bounds.split(" ");
			double objectLeft = Double.parseDouble(props[0]);
			double objectTop = Double.parseDouble(props[1]);
			double objectWidth = Double.parseDouble(props[2]) - objectLeft;
			double objectHeight = Double.parseDouble(props[3]) - objectTop;

			double screenWidth = Global.playback_ScreenWidth;
			double screenHeight = Global.playback_ScreenHeight;

			double startX = 0, startY = 0;
			double endX = 0, endY = 0;

			if (direction.equalsIgnoreCase("up")) {
				startX = objectLeft + objectWidth / 2;
				// For "up" the swipe runs on the centre line from 10 pixels above the object's
				// bottom, capped at the screen height minus 10, to its top edge. With the bounds
				// above that is (300, 390) to (300, 200).
				startY = Math.min((screenHeight - 10), objectTop + (objectHeight - 10));
				endX = objectLeft + objectWidth / 2;
				endY = objectTop;
			} else if (direction.equalsIgnoreCase("down")) {
				startX = (objectLeft + objectWidth / 2);
				// For "down" it starts 10 pixels below the top (at least y 10) and ends at the
				// bottom edge: (300, 210) to (300, 400) in the same example.
				startY = Math.max(10, objectTop + 10);
				endX = (objectLeft + objectWidth / 2);
				endY = (objectTop + objectHeight);
			} else if (direction.equalsIgnoreCase("left")) {
				// For "left" it starts 10 pixels inside the right edge, capped at the screen width
				// minus 10, and ends at the left edge on the vertical centre: (490, 300) to (100,
				// 300).
				startX = Math.min((screenWidth - 10), objectLeft + (objectWidth - 10));
				startY = objectTop + objectHeight / 2;
				endX = objectLeft;
				endY = objectTop + objectHeight / 2;
			} else if (direction.equalsIgnoreCase("right")) {
				// For "right" it starts 10 pixels inside the left edge (at least x 10) and ends at
				// the right edge: (110, 300) to (500, 300).
				startX = Math.max(10, objectLeft + 10);
				startY = objectTop + objectHeight / 2;
				endX = objectLeft + objectWidth;
				endY = objectTop + objectHeight / 2;
			} else {
				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Direction Can not Be " + direction).make();
			}

			// The connection is checked only after the element lookup and coordinate maths, so an
			// invalid direction is reported even when no device is connected.
			if (ConnectionTester.isNotConnected()) {
				return ConnectionTester.FailDeviceNotConnected();
			}
			// The helper's message decides the result. A message containing "Connection was reset"
			// is a connection failure, one containing "pass" in any case is a pass, and anything
			// else, including null, is an unsatisfied-dependencies failure.
			String msg = ADB_Keyword_lib.SwipeOn(startX, startY, endX, endY);
			if (msg != null && msg.contains("Connection was reset"))
				return Result.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE).setOutput(false).setMessage(msg).make();
			else if (msg != null && msg.toLowerCase().contains("pass")) {
				return Result.PASS().setOutput(true).setMessage(msg).make();
			}
			return Result.FAIL(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES).setOutput(true).setMessage(msg).make();
		}
		return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).setMessage("Direction Can Not Be Blank").make();
	}

	/**
	 * Searches for _text like Method_ClickByText, but swipes the screen each time the search fails
	 * before throwing, so a repeated call to _innerRun sees new content. It does not click; it
	 * reports what was found.
	 */
	public FunctionResult Method_SwipeToText(String _text, int _index, Boolean _containsText)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		new Utility().someChecksBeforeTextKeywords();

		List<WebElement> elements = new GenericCheckpoint<List<WebElement>>() {
			// The flag lives on the checkpoint instance. If _innerRun runs more than once on it,
			// the first failure swipes to "top" and every later failure swipes "up".
			boolean isSwipeToResetCalled = false;

			@Override
			public List<WebElement> _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, ArgumentDataMissingException, IOException,
					ArgumentDataInvalidException, Exception {
				if (Global.executionMode.equals(MODE.NATIVE)) {
					List<WebElement> elements;
					if (_containsText)
						elements = Global.findDriver().findElements("", By.partialText(_text));
					else
						elements = Global.findDriver().findElements("", By.text(_text));

					if (elements.size() > 0)
						return elements;
					else {
						if (Global.findDriver().IsHybridView()) {
							if (Global.findDriver().switchContext(MODE.HYBRID)) {
								Global.executionMode = MODE.HYBRID;
								elements = Finder.findElementByText(_text, _containsText, _index, "*");
								if (elements.size() == 0) {
									elements = Finder.findElementByText(_text, _containsText, _index, "img");
									if (elements.size() > 0) {
										return elements;
									}
									// The swipe happens before ObjectNotFoundException is thrown,
									// so the screen has already moved when the failure reaches
									// run().
									if (!isSwipeToResetCalled) {
										ADB_Keyword_lib.Swipe("top");// top
										isSwipeToResetCalled = true;
									} else
										ADB_Keyword_lib.Swipe("up");
									throw new ObjectNotFoundException("Text not Found", _text);
								}
								return elements;
							} else {
								if (!isSwipeToResetCalled) {
									ADB_Keyword_lib.Swipe("top");// top
									isSwipeToResetCalled = true;
								} else
									ADB_Keyword_lib.Swipe("up");
								throw new ObjectNotFoundException("Text not Found", _text);
							}
						} else {
							if (!isSwipeToResetCalled) {
								ADB_Keyword_lib.Swipe("top");// top
								isSwipeToResetCalled = true;
							} else
								ADB_Keyword_lib.Swipe("up");
							throw new ObjectNotFoundException("Text not Found", _text);
						}

					}

				} else {
					List<WebElement> elements = Finder.findElementByText(_text, _containsText, _index, "*");
					if (elements.size() > 0)
						return elements;
					else {
						elements = Finder.findElementByText(_text, _containsText, _index, "img");
						if (elements.size() > 0)
							return elements;
						if (Global.findDriver().switchContext(MODE.NATIVE)) {
							Global.executionMode = MODE.NATIVE;
							if (_containsText)
								elements = Global.findDriver().findElements("", By.partialText(_text));
							else
								elements = Global.findDriver().findElements("", By.text(_text));
							if (elements.size() > 0)
								return elements;
							else {
								if (!isSwipeToResetCalled) {
									ADB_Keyword_lib.Swipe("top");// top
									isSwipeToResetCalled = true;
								} else
									ADB_Keyword_lib.Swipe("up");
								throw new ObjectNotFoundException("Text not Found", _text);
							}
						} else {
							if (!isSwipeToResetCalled) {
								ADB_Keyword_lib.Swipe("top");// top
								isSwipeToResetCalled = true;
							} else
								ADB_Keyword_lib.Swipe("up");
							throw new ObjectNotFoundException("Text not Found", _text);
						}

					}
				}

			}

		}.run();

		// The guard compares against the list size, so an index equal to the size passes this
		// check. The outcome below depends only on the size and on whether _index is 0.
		if (_index > elements.size())
			throw new ArgumentDataInvalidException("Found Elements size is less than provided index " + elements.size());
		// Several matches with index 0 pass with output false and a "multiple objects" message.
		// Exactly one match passes with true. Several matches with a non-zero index fall through
		// to a plain pass with true.
		if (elements.size() > 1 && (_index == 0)) {
			return Result.PASS().setMessage("Multiple Objects Are On  Screen With Same Text ").setOutput(false).make();
		} else if (elements.size() == 1) {
			return Result.PASS().setMessage("Text Found ").setOutput(true).make();
		} else if (elements.size() == 0) {
			return Result.PASS().setMessage("Text Not Found ").setOutput(false).make();
		}
		return Result.PASS().setOutput(true).make();

	}

	/**
	 * Returns the object's text with an optional prefix and suffix stripped, then flattened. For
	 * example, text "Rs 100 INR" with before "Rs " and after " INR" yields "100". A missing object
	 * passes with an empty output.
	 */
	public FunctionResult Method_GetObjectText(MobilityObject obj, String before, String after)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		try {
			WebElement elem = Finder.findElementUsingProperties(obj);

			String text = elem.getText();
			// The prefix is removed only when the text starts with it. Pattern.quote makes
			// characters such as "." or "$" in before match literally, and replaceFirst then
			// removes the occurrence at the start.
			if (!before.isEmpty() && text.startsWith(before)) {
				text = text.replaceFirst(Pattern.quote(before), "");
			}
			// The suffix is removed only when the text ends with it; replaceLast drops its last
			// occurrence, which here is the trailing one.
			if (!after.isEmpty() && text.endsWith(after)) {
				text = replaceLast(text, after, "");
			}
			return Result.PASS().setOutput(text.replace("\r", "").replace("\n", "").replace("\\n", "").trim()).make();
		} catch (ObjectNotFoundException ex) {
			return Result.PASS().setOutput("").setMessage(ex.getMessage()).make();
		}
	}

	/**
	 * Replaces the last occurrence of literal. The greedy "(.*)" captures as much as possible
	 * before the quoted literal, so the match lands on the final occurrence, and "(?s)" lets ".*"
	 * cross line breaks. For example, replaceLast("a-b-c", "-", "+") gives "a-b+c". The
	 * replacement is appended after "$1" unescaped, so a "$" or backslash in it is read as regex
	 * replacement syntax.
	 */
	private static String replaceLast(String text, String literal, String replacement) {
		return text.replaceFirst("(?s)(.*)" + Pattern.quote(literal), "$1" + replacement);
	}

	/**
	 * Existence is based on how many elements match the object's properties. One match or more
	 * passes with true, with a note when there are several. Zero matches fails verification, while
	 * an ObjectNotFoundException from Finder passes with output false.
	 */
	public FunctionResult Method_getObjectExistence(MobilityObject obj)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		try {
			List<WebElement> objectFound = Finder.findElementsUsingProperties(obj);
			int size = objectFound.size();
			if (size == 1) {
				return Result.PASS().setOutput(true).make();
			} else if (size > 1) {
				return Result.PASS().setOutput(true).setMessage("Multiple objects found in ViewPool").make();
			} else {
				return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage("Object not found").make();
			}
		} catch (ObjectNotFoundException ex) {
			return Result.PASS().setMessage(ex.getMessage()).setOutput(false).make();
		}
	}

	/**
	 * Collects the non-blank texts of all elements on the current screen and joins them with "; ".
	 * Each text is flattened the same way as in Method_GetChildObjectText.
	 */
	public FunctionResult Method_GetVisibleTextsOnScreen()
			throws com.plugin.mobility.driver.exceptions.IllegalArgumentException, FailResponseException {
		List<WebElement> elements;
		// In hybrid mode only the direct children of the HTML body are read, while native mode
		// asks the driver for all elements with an empty locator.
		if (Global.executionMode == MODE.HYBRID) {
			elements = Global.findDriver().findElements("*", By.xpath("/html/body/*"));
		} else {
			elements = Global.findDriver().findElements("");
		}

		List<String> visibleTexts = new ArrayList<>();
		for (WebElement elem : elements) {
			String text = elem.getText();
			if (text == null || text.trim().isEmpty()) {
				continue;
			}
			visibleTexts.add(text.replace("\r", "").replace("\n", "").replace("\\n", "").trim());
		}

		return Result.PASS().setOutput(String.join("; ", visibleTexts)).make();
	}

	/**
	 * Selecting by text is a click on the first element whose text contains the given value.
	 */
	public FunctionResult Method_SelectByText(String text)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		return Method_ClickByText(text, 0, true);
	}

	/**
	 * Relies on the existence keyword's output string being exactly "true". Its pass-with-false
	 * case for a missing object therefore becomes a verification failure here.
	 */
	public FunctionResult Method_ObjectExists(MobilityObject object) throws Exception {
		FunctionResult result = Method_getObjectExistence(object);
		if (result.getOutput().equals("true")) {
			return Result.PASS().setOutput(true).setMessage("Object exists").make();
		} else {
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage("Object Not Found").make();
		}
	}

	/**
	 * Compares the object's text, stripped by before and after, exactly with value. An empty value
	 * fails as missing data before any lookup.
	 */
	public FunctionResult Method_ObjectTextVerification(MobilityObject object, String value, String before, String after) throws Exception {
		if (!(value.equals(""))) {
			if (!(value == null)) {
				FunctionResult result = Method_GetObjectText(object, before, after);
				if (result.getOutput().equals(value)) {
					return Result.PASS().setOutput(true).setMessage("Verified").make();
				} else {
					// The expected value in the failure message is read from the first data
					// argument of the current function call, not from the value parameter.
					return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage("Actually Found :<" + result.getOutput() + "> and Expected :<"
							+ Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue() + ">").make();
				}
			}
		}
		return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).make();
	}

	/**
	 * Sends the Android back key with "adb -s <device> shell input keyevent KEYCODE_BACK" and
	 * passes with the command output as the message, whatever that output says.
	 */
	public FunctionResult Method_goBack() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}
		String[] GoBackCommand = new String[] { Global.adbpath + "//adb.exe", "-s", Global.deviceName, "shell", "input", "keyevent", "KEYCODE_BACK" };
		String res = commandLib.runAdbCommand(GoBackCommand);
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	public FunctionResult Method_RunADBCommand(String command) throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}
		// The user's command is appended to the adb path and device selector as one string, then
		// split on runs of whitespace. For example, "shell input text hi" becomes the arguments
		// adb, -s, device, shell, input, text, hi. A quoted argument containing spaces is split as
		// well.
		command = Global.adbpath + "//adb.exe -s " + Global.deviceName + " " + command;
		System.out.println(command);
		String[] Commands = command.split("\\s+");
		String res = commandLib.runAdbCommand(Commands);
		return Result.PASS().setOutput(res).make();
	}

	/**
	 * Types value on the device through the ADB helper rather than through an element, so the text
	 * lands in whichever field has focus. Method_TypeByText relies on this in hybrid mode.
	 */
	public FunctionResult Method_SendKeys(String value) throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}
		String res = ADB_Keyword_lib.SendKeys(value);
		return Result.PASS().setOutput(true).setMessage(res).make();

	}

	/**
	 * Accepts nine direction names, case-insensitively: up, down, left, right, their "most" forms,
	 * and top. Each is passed to Swipe in lower case. Unknown names fail as invalid data and blank
	 * ones as missing data.
	 */
	public FunctionResult Method_MobilitySwipe(String direction) throws Exception {
		if ((!(direction.equals(""))) && (direction != null) && (!direction.isEmpty())) {
			if (direction.equalsIgnoreCase("up")) {
				return Swipe("up");
			} else if (direction.equalsIgnoreCase("down")) {
				return Swipe("down");
			} else if (direction.equalsIgnoreCase("right")) {
				return Swipe("right");
			} else if (direction.equalsIgnoreCase("left")) {
				return Swipe("left");
			} else if (direction.equalsIgnoreCase("upmost")) {
				return Swipe("upmost");
			} else if (direction.equalsIgnoreCase("downmost")) {
				return Swipe("downmost");
			} else if (direction.equalsIgnoreCase("rightmost")) {
				return Swipe("rightmost");
			} else if (direction.equalsIgnoreCase("leftmost")) {
				return Swipe("leftmost");
			} else if (direction.equalsIgnoreCase("top")) {
				return Swipe("top");
			} else {
				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Direction Can not Be " + direction).make();
			}
		}
		return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).setMessage("Direction Can Not Be Blank").make();
	}

	/**
	 * Performs a whole-screen swipe through ADB and maps the helper's message exactly as
	 * Method_swipeWithObject does: "Connection was reset" means a connection failure, "pass" means
	 * a pass, and anything else is an unsatisfied-dependencies failure.
	 */
	public FunctionResult Swipe(String direction) throws IOException, InterruptedException, ParseException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}
		String msg = ADB_Keyword_lib.SwipeTowards(direction);
		if (msg != null && msg.contains("Connection was reset"))
			return Result.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE).setOutput(false).setMessage(msg).make();
		else if (msg != null && msg.toLowerCase().contains("pass"))
			return Result.PASS().setOutput(true).setMessage(msg).make();
		return Result.FAIL(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES).setOutput(true).setMessage(msg).make();
	}

	/**
	 * The toggle keywords below reuse the switch keywords unchanged, so both widget kinds are
	 * driven by isChecked() and click().
	 */
	public FunctionResult Method_selectToggele(MobilityObject object) throws Exception {
		return Method_selectSwitch(object);
	}

	public FunctionResult Method_deSelectToggle(MobilityObject object) throws Exception {
		return Method_deSelectSwitch(object);
	}

	public FunctionResult Method_getToggleStatus(MobilityObject object) throws Exception {
		return Method_getSwitchStatus(object);
	}

	public FunctionResult Method_verifyToggleStatus(MobilityObject object, String value) throws Exception {
		return Method_verifySwitchStatus(object, value);
	}

	/**
	 * Sets a checkbox to status "ON" or "OFF", case-insensitively, clicking only when its checked
	 * state differs. Any other non-empty status fails as invalid data; an empty one fails as
	 * missing data. The null branch handles a finder that returns null instead of throwing.
	 */
	public FunctionResult Method_selectCheckBox(MobilityObject object, String status) throws Exception {

		WebElement outElement = Finder.findElementUsingProperties(object);
		if (outElement != null) {
			if (status.equalsIgnoreCase("ON")) {
				if (outElement.isChecked()) {
					return Result.PASS().setOutput(true).setMessage("CheckBox is already checked.").make();
				} else {
					outElement.click();
					return Result.PASS().setOutput(true).setMessage("CheckBox has been checked.").make();
				}
			} else if (status.equalsIgnoreCase("OFF")) {
				if (outElement.isChecked()) {
					outElement.click();
					return Result.PASS().setOutput(true).setMessage("CheckBox has been not-checked.").make();
				} else {
					return Result.PASS().setOutput(true).setMessage("CheckBox is already not-checked.").make();
				}
			} else if (!(status.equalsIgnoreCase("OFF")) && !(status.equalsIgnoreCase("ON")) && status.length() >= 1) {
				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("input argument for status should be ON/OFF only").make();
			} else {
				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).setMessage("Input argument missing!").make();
			}
		} else {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("object not found").make();
		}
	}

	/**
	 * Unchecks the box with one click when it is checked; an unchecked box passes without a click.
	 */
	public FunctionResult Method_deSelectCheckBox(MobilityObject object) throws Exception {
		WebElement outElement = Finder.findElementUsingProperties(object);
		if (outElement != null) {
			if (outElement.isChecked()) {
				outElement.click();
				return Result.PASS().setOutput(true).setMessage("CheckBox is has been not-checked.").make();
			} else {
				return Result.PASS().setOutput(true).setMessage("CheckBox is already not-checked.").make();
			}
		} else {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("object not found").make();
		}
	}

	/**
	 * The output is true in both states; the state itself is in the message, "ON" or "OFF", so
	 * callers must read the message rather than the output.
	 */
	public FunctionResult Method_getCheckboxStatus(MobilityObject object) throws Exception {

		WebElement elem = Finder.findElementUsingProperties(object);
		if (elem != null) {
			return elem.isChecked() ? Result.PASS().setOutput(true).setMessage("ON").make() : Result.PASS().setOutput(true).setMessage("OFF").make();
		} else {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("object not found").make();
		}

	}

	/**
	 * Passes in every valid case and puts the comparison in the output: true with message "TRUE"
	 * when the state matches status, false with "FALSE" otherwise. Only a bad or empty status, or
	 * a null element, fails.
	 */
	public FunctionResult Method_verifyCheckBoxStatus(MobilityObject object, String status) throws Exception {
		WebElement outElement = Finder.findElementUsingProperties(object);
		if (outElement != null) {
			if (status.equalsIgnoreCase("ON")) {
				if (outElement.isChecked()) {
					return Result.PASS().setOutput(true).setMessage("TRUE").make();
				} else {
					return Result.PASS().setOutput(false).setMessage("FALSE").make();
				}
			} else if (status.equalsIgnoreCase("OFF")) {
				if (!(outElement.isChecked())) {
					return Result.PASS().setOutput(true).setMessage("TRUE").make();
				} else {
					return Result.PASS().setOutput(false).setMessage("FALSE").make();
				}
			} else {
				if (!(status.equalsIgnoreCase("OFF")) && !(status.equalsIgnoreCase("ON")) && status.length() >= 1) {
					return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("input argument for status should be ON/OFF only").make();
				} else {
					return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).setMessage("Input argument missing!").make();
				}
			}
		} else {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("object not found").make();
		}
	}

	/**
	 * The masked and unmasked getters both return the plain object text with nothing stripped.
	 */
	public FunctionResult Method_GetUnmasked(MobilityObject object) throws Exception {
		return Method_GetObjectText(object, "", "");
	}

	public FunctionResult Method_GetMasked(MobilityObject object) throws Exception {
		return Method_GetObjectText(object, "", "");
	}

	/**
	 * Waits up to time seconds for the object. A time of 0 fails as missing data, and a timeout
	 * passes with output false rather than failing.
	 */
	public FunctionResult Method_waitforObject(MobilityObject object, int time) throws Exception {

		if (time == 0) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).make();
		}
		try {
			Finder.waitForObject(object, time);
			return Result.PASS().setOutput(true).make();
		} catch (ObjectNotFoundException ex) {
			return Result.PASS().setMessage(ex.getMessage()).setOutput(false).make();
		}
	}

	/**
	 * Clicks the radio button unless isChecked() already reports it selected. The index parameter
	 * does not affect which element is used.
	 */
	public FunctionResult Method_SelectRadio(MobilityObject object, int index) throws Exception {

		WebElement elem = Finder.findElementUsingProperties(object);
		if (!elem.isChecked()) {
			elem.click();
			return Result.PASS().setOutput(true).make();
		}
		return Result.PASS().setOutput(true).setMessage("RadioButton is already Selected").make();

	}

	/**
	 * Finds the object and asks the element to highlight itself, passing whenever no exception is
	 * raised.
	 */
	public FunctionResult Method_highlightObject(MobilityObject object) throws Exception {
		WebElement elem = Finder.findElementUsingProperties(object);
		elem.HighlightElement();
		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Polls the device for the most recent message every 200 ms until it gets a non-empty reply
	 * without "No such file or directory", or until the budget runs out. The budget is the call
	 * timeout minus 6000 ms, so a 30000 ms call timeout allows about 24000 ms, or roughly 120
	 * polls.
	 */
	public FunctionResult Method_getRecentMessage() throws IOException, InterruptedException, ConnectError {
		long timeOutmiliSecs = Context.current().getCallTimeoutInMillis() - (1000 * 6);
		Date startTime = Calendar.getInstance().getTime();
		long diffInMiliSeconds;

		String message = "";
		while (true) {
			message = commandLib.runAdbCommand(commandLib.getRecentMessage);
			// A null reply also keeps the loop polling. On timeout the last reply is returned as
			// is, which may be empty or the error text.
			if ((message != null && !message.isEmpty() && !message.contains("No such file or directory"))) {
				break;
			} else {
				diffInMiliSeconds = Calendar.getInstance().getTime().getTime() - startTime.getTime();
				if (diffInMiliSeconds >= timeOutmiliSecs) {
					break;
				}
				Thread.sleep(200);
			}
		}
		System.out.println("\n\n==========RECENT SMS is : " + message);
		// After reading, a second ADB command runs, so the next call waits for a new message
		// instead of reading the same one again.
		commandLib.runAdbCommand(commandLib.RM_OTP_COMMAND);
		return Result.PASS().setOutput(message).make();
	}

	/**
	 * Extracts the text between before and after from the most recent message. Any exception from
	 * the extraction passes with output false and a not-found message, and this call also consumes
	 * the message through Method_getRecentMessage.
	 */
	public FunctionResult Method_getOTP(String before, String after) throws IOException, InterruptedException, ConnectError {

		String message = Method_getRecentMessage().getOutput();
		try {
			String sms = Utility.getString(message, before, after);
			return Result.PASS().setOutput(sms).make();
		} catch (Exception ex) {
			return Result.PASS().setOutput(false).setMessage("No Text / SMS found by provided input.").make();
		}
	}

	/**
	 * Polls for the most recent toast like Method_getRecentMessage, with the same budget of the
	 * call timeout minus 6000 ms and a 200 ms pause. It also keeps polling until the reply
	 * contains the current package name from Global.packegeName.
	 */
	public FunctionResult Method_getRecentToastMessage() throws Exception {
		long timeOutmiliSecs = Context.current().getCallTimeoutInMillis() - (1000 * 6);
		Date startTime = Calendar.getInstance().getTime();
		long diffInMiliSeconds;
		String message = "";
		while (true) {
			message = commandLib.runAdbCommand(commandLib.getRecentToastMessage);
			if ((message != null && !message.isEmpty() && !message.contains("No such file or directory")
					&& message.contains(Global.packegeName))) {
				break;
			} else {
				diffInMiliSeconds = Calendar.getInstance().getTime().getTime() - startTime.getTime();
				if (diffInMiliSeconds >= timeOutmiliSecs) {
					break;
				}
				Thread.sleep(200);
			}
		}
		System.out.println("\n\n==========Recent Toast message is : " + message);
		// After the loop the reply may still be from another app or empty, so each case is told
		// apart. A reply for this app has the package name and "||" removed, then line breaks
		// removed and trimmed. For example, "pkg||Saved" becomes "Saved" when the package name is
		// "pkg".
		if (message != null && (!message.isEmpty())) {
			if(message.contains(Global.packegeName)) {
				return Result.PASS().setOutput(message.replace((Global.packegeName) + "||", "").replace("\r", "").replace("\n", "").trim()).make();
			}
			return Result.PASS().setOutput("").setMessage("No toast message found from current application.").make();
		} else {
			return Result.PASS().setOutput("").setMessage("No Toast message found.").make();
		}
	}

	/**
	 * Compares the recent toast with expected after removing line breaks and trimming both sides.
	 * An empty expected value fails as missing data without polling.
	 */
	public FunctionResult Method_verifyRecentToastMessage(String expected) throws Exception {

		if ((!(expected.equals(""))) && (!(expected == null))) {
			FunctionResult result = Method_getRecentToastMessage();

			if (result.getOutput().replace("\r", "").replace("\n", "").trim().equals(expected.replace("\r", "").replace("\n", "").trim())) {
				return Result.PASS().setOutput(true).setMessage("Verified").make();
			} else {
				// As in the object text check, the expected value shown in the failure message
				// comes from the call's first data argument.
				return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
						.setMessage("Actually Found :<" + result.getOutput() + "> and Expected :<" + Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue()
								+ ">")
						.make();
			}
		} else {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).make();
		}
	}
	
	/**
	 * Only the most recent toast can be read, so this keyword and the next always throw
	 * MethodNotSupportedException.
	 */
	public FunctionResult Method_getAllAppearedToastMessage() throws Exception {

		throw new MethodNotSupportedException("Toast is supported for recent Toasts Only") ;
	}
	
	public FunctionResult Method_verifyAppearedToastMessage(String expected) throws Exception {
		
		throw new MethodNotSupportedException("Toast is supported for recent Toasts Only") ;
	}
	
	/**
	 * Returns the named attribute of the object as the output string. An empty name fails as
	 * missing data. Many verify keywords below build on this getter and compare its output string.
	 */
	public FunctionResult Method_getObjectProperty(MobilityObject object, String value) throws Exception {
		if ((!(value.equals(""))) && (!(value == null))) {
			WebElement elem = Finder.findElementUsingProperties(object);
			return Result.PASS().setOutput(elem.getAttribute(value)).make();
		}
		return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).make();
	}
	
	public FunctionResult Method_getPropertyValue(MobilityObject object, String value) throws Exception {

		return Method_getObjectProperty(object,value);
	}

	/**
	 * "isenabled" is the attribute name the enabled checks read.
	 */
	public FunctionResult Method_getObjectEnabled(MobilityObject object)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		return Method_getObjectProperty(object, "isenabled");
	}

	/**
	 * Passes only when the attribute, lower-cased, equals "true". Any other value, including
	 * "false", fails verification.
	 */
	public FunctionResult Method_ObjectisEnabled(MobilityObject object)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		return Method_getObjectProperty(object, "isenabled").getOutput().toLowerCase().equals("true")
				? Result.PASS().setOutput(true).setMessage("verified").make()
				: Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage("Not verified").make();
	}

	/**
	 * Compares the attribute value case-insensitively with value; an empty value or property name
	 * fails as missing data. The failure message takes the expected value from the call's second
	 * data argument.
	 */
	public FunctionResult Method_VerifyPropertyValue(MobilityObject object, String Property, String value) throws Exception {

		if ((!(value.equals(""))) && (!(value == null)) && (!(Property.equals(""))) && (!(Property == null))) {
			String output = Method_getObjectProperty(object, Property).getOutput();
			if (output.equalsIgnoreCase(value)) {
				return Result.PASS().setOutput(true).setMessage("Verified").make();
			} else {
				return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(Utility.verification_failed(output, Context.current().getFunctionCall()
						.getDataArguments().getDataArgument().get(1).getValue()))
						.make();
			}
		}
		return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).make();

	}

	/**
	 * Taps the seekbar at the point matching value, scaled between the bar's min and max and
	 * placed inside its paddings. Out-of-range values fail with the allowed range in the message.
	 * Min, max and paddings are read from element attributes and must parse as numbers.
	 */
	public FunctionResult Method_SetSeekbar(MobilityObject object, int value) throws Exception {
		WebElement elem = Finder.findElementUsingProperties(object);

		double targetValue = value;
		double min = Double.parseDouble(elem.getAttribute("getminvalue"));
		double max = Double.parseDouble(elem.getAttribute("getmaxvalue"));
		if ((targetValue < min) || (targetValue > max)) {

			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("The seekbar length exists between " + min + " - " + max).make();
		} else {
			// The fraction of the range, for example (25 - 0) / (100 - 0) = 0.25.
			double seekFraction = (targetValue - min) / (max - min);
			double startPadding = Double.parseDouble(elem.getAttribute("getpaddingstart"));
			double endPadding = Double.parseDouble(elem.getAttribute("getpaddingend"));
			double topPadding = Double.parseDouble(elem.getAttribute("getpaddingtop"));
			double bottomPadding = Double.parseDouble(elem.getAttribute("getpaddingbottom"));
			Global.printInLogs("start/end/top/bottom Padding:  " + startPadding + " " + endPadding + " " + topPadding + " " + bottomPadding);

			String bounds = elem.getAttribute("bounds");
			// Bounds use the same "left top right bottom" layout as in Method_swipeWithObject.
			String[] props = bounds.split(" ");
			double x = Double.parseDouble(props[0]);
			double y = Double.parseDouble(props[1]);
			double objectWidth = Double.parseDouble(props[2]) - x;
			double objectHeight = Double.parseDouble(props[3]) - y;

			// vertical seekbar when taller than wide, otherwise horizontal
			double thumbOffset = 0, tapX = 0, tapY = 0;
			// A bar taller than it is wide is treated as vertical. The tap is on its centre line,
			// measured upward from the bottom edge minus the bottom padding, so higher values tap
			// higher.
			if (objectHeight > objectWidth) {
				thumbOffset = seekFraction * (objectHeight - (topPadding + bottomPadding));
				tapX = Math.ceil(Double.parseDouble(props[2]) - objectWidth / 2);
				tapY = Math.ceil(Double.parseDouble(props[3]) - (bottomPadding + thumbOffset));
			} else {
				// For a horizontal bar the usable track is the width minus the start and end
				// paddings. With bounds "0 1000 1080 1100", paddings of 30 and a fraction of 0.25,
				// the offset is 0.25 × 1020 = 255, so the tap lands at x = ceil(0 + 30 + 255) =
				// 285 and y = ceil(1000 + 50) = 1050.
				thumbOffset = seekFraction * (objectWidth - (startPadding + endPadding));
				tapX = Math.ceil(x + startPadding + thumbOffset);
				tapY = Math.ceil(y + objectHeight / 2);
			}

			Global.printInLogs("left/right: " + tapX + " " + tapY);

			// Coordinates are passed as String.valueOf(double), so they appear as "285.0", not
			// "285", in the tap command.
			String[] touchScreen = new String[] { Global.adbpath + "//adb.exe", "-s", Global.deviceName, "shell", "input", "tap", String.valueOf(tapX),
					String.valueOf(tapY) };

			String message = commandLib.runAdbCommand(touchScreen);
			Global.printInLogs("message: " + message);
		}
		// Passes once the tap is sent, without reading the bar's value back or checking the ADB
		// message.
		return Result.PASS().make();
	}

	/**
	 * The current seekbar value is the "getvalue" attribute, returned unchanged.
	 */
	public FunctionResult Method_GetSeekBaarCurrentValue(MobilityObject object) throws Exception {

		return Result.PASS().setOutput(Method_getObjectProperty(object, "getvalue").getOutput()).make();
	}

	/**
	 * Compares the attribute string with the int written as a string, case-insensitively, so "25"
	 * matches 25 but "25.0" does not. The failure message takes the expected value from the call's
	 * first data argument.
	 */
	public FunctionResult Method_VerifySeekBaarValue(MobilityObject object, int value) throws Exception {
		String output = Method_GetSeekBaarCurrentValue(object).getOutput();
		if (output.equalsIgnoreCase(String.valueOf(value))) {
			return Result.PASS().setOutput(true).setMessage("Verified").make();
		} else {
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(Utility.verification_failed(output, Context.current().getFunctionCall()
					.getDataArguments().getDataArgument().get(0).getValue()))
					.make();
		}
	}

	/**
	 * The minimum comes from the same "getminvalue" attribute that Method_SetSeekbar uses for
	 * range checks.
	 */
	public FunctionResult Method_GetSeekBaarMinValue(MobilityObject object) throws Exception {

		return Result.PASS().setOutput(Method_getObjectProperty(object, "getminvalue").getOutput()).make();
	}

	/**
	 * The same string comparison as Method_VerifySeekBaarValue, applied to the minimum.
	 */
	public FunctionResult Method_VerifySeekBaarMinValue(MobilityObject object, int value) throws Exception {
		String output = Method_GetSeekBaarMinValue(object).getOutput();
		if (output.equalsIgnoreCase(String.valueOf(value))) {
			return Result.PASS().setOutput(true).setMessage("Verified").make();
		} else {
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(Utility.verification_failed(output, Context.current().getFunctionCall()
					.getDataArguments().getDataArgument().get(0).getValue()))
					.make();
		}
	}

	/**
	 * The maximum comes from the "getmaxvalue" attribute.
	 */
	public FunctionResult Method_GetSeekBaarMaxValue(MobilityObject object) throws Exception {

		return Result.PASS().setOutput(Method_getObjectProperty(object, "getmaxvalue").getOutput()).make();
	}

	/**
	 * The same string comparison as Method_VerifySeekBaarValue, applied to the maximum.
	 */
	public FunctionResult Method_VerifySeekBaarMaxValue(MobilityObject object, int value) throws Exception {
		String output = Method_GetSeekBaarMaxValue(object).getOutput();
		if (output.equalsIgnoreCase(String.valueOf(value))) {
			return Result.PASS().setOutput(true).setMessage("Verified").make();
		} else {
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(Utility.verification_failed(output, Context.current().getFunctionCall()
					.getDataArguments().getDataArgument().get(0).getValue()))
					.make();
		}
	}

	/**
	 * Closes the app through the shared mobile object. Only a message containing "Can not execute
	 * the step" or "Fail" is a failure, so a null message counts as success.
	 */
	public FunctionResult Method_closeApplication() throws Exception {
		String message = Global.mobileObject.CloseApplication();
		System.out.println("CloseApplication Message : " + message);
		if (message != null && (message.contains("Can not execute the step") || message.contains("Fail"))) {
			return Result.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE).setOutput(false).setMessage(message).make();
		} else
			return Result.PASS().setOutput(true).make();
	}

	/**
	 * Lets a test report its own step result. status "true" or "false", in any case, gives a pass
	 * or a user-asserted failure carrying message. Any other status fails as invalid data.
	 */
	public FunctionResult Method_reportMessage(String message, String status) throws ToolNotSetException {
		switch (status.toLowerCase()) {
		case "true":
			return Result.PASS().setOutput(true).setMessage(message).make();
		case "false":
			return Result.FAIL().setOutput(false).setMessage(message).setResultCode(ResultCodes.ERROR_USER_ASSERTED_FAILURE.Code()).make();
		default: {
			return Result.FAIL().setOutput(false).setMessage("Status should be either True/False").setResultCode(ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code()).make();
		}
		}
	}

	/**
	 * Clears the app through ADB. A result containing "failed" in any case is reported as the app
	 * not being installed; anything else passes with the helper's text.
	 */
	public FunctionResult Method_Kill() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String result = ADB_Keyword_lib.ClearApp();
		if (result.toLowerCase().contains("failed"))
			return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION).setOutput(false).setMessage("Application was not installed in device").make();

		else
			return Result.PASS().setOutput(true).setMessage(result).make();
	}

	/**
	 * Passes without touching the device or any shared state.
	 */
	public FunctionResult Method_LoadMe() throws InterruptedException, IOException {
		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Closes the app, then uninstalls the package named in Global.packegeName with "adb
	 * uninstall". It passes with the adb output whether or not the uninstall succeeded.
	 */
	public FunctionResult Method_CloseAndUninstall() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String message = Global.mobileObject.CloseApplication();
		System.out.println("CloseApplication Message : " + message);

		String[] uninstallationCommand = { Global.adbpath + "//adb.exe", "-s", Global.deviceName, "uninstall", Global.packegeName };

		String res = commandLib.runAdbCommand(uninstallationCommand);
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	/**
	 * Turns airplane mode on or off only when the current status says it is in the other state. A
	 * status reply of "0" is treated as off and "1" as on. Any other reply counts as already on
	 * for "ON" and already off for "OFF".
	 */
	public FunctionResult Method_SwitchAirplaneMode(String status) throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		if (status.equalsIgnoreCase("ON")) {
			String airplaneModeStatus = ADB_Keyword_lib.CheckAirplaneMode_Status();
			if (airplaneModeStatus.trim().equals("0")) {
				String switchOutput = ADB_Keyword_lib.SwitchAirplaneMode_ON();
				return Result.PASS().setOutput(true).setMessage(switchOutput + " -The airplane mode has been started successfully!").make();
			} else {
				return Result.PASS().setOutput(true).setMessage("The airplane mode is already on.").make();
			}

		} else if (status.equalsIgnoreCase("OFF")) {
			String airplaneModeStatus = ADB_Keyword_lib.CheckAirplaneMode_Status();
			if (airplaneModeStatus.trim().equals("1")) {
				String switchOutput = ADB_Keyword_lib.SwitchAirplaneMode_OFF();
				return Result.PASS().setOutput(true).setMessage(switchOutput + " -The airplane mode has been off successfully!").make();
			} else {
				return Result.PASS().setOutput(true).setMessage("The airplane mode is already off.").make();
			}
		} else if (status.trim().isEmpty()) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).setMessage("Argument data missing!").make();
		} else
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Argument data invalid!").make();
	}

	/**
	 * Switches mobile data without reading the current state first, and passes with the helper's
	 * text. A blank status fails as missing data; any other value fails as invalid data.
	 */
	public FunctionResult Method_TurnMobileData(String status) throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		if (status.equalsIgnoreCase("ON")) {

			String res = ADB_Keyword_lib.TurnMobileData_ON();
			return Result.PASS().setOutput(true).setMessage(res).make();

		} else if (status.equalsIgnoreCase("OFF")) {

			String res = ADB_Keyword_lib.TurnMobileData_OFF();
			return Result.PASS().setOutput(true).setMessage(res).make();

		} else if (status.trim().isEmpty()) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).setMessage("Argument data missing.").make();
		} else
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Argument data invalid.").make();
	}

	/**
	 * Wi-Fi control requires the device-side service APK: the keyword fails early unless its
	 * install path contains ".apk". It then changes state only when the current status, "1" for on
	 * and "0" for off, differs from the request.
	 */
	public FunctionResult Method_TurnWifi(String status) throws IOException, InterruptedException, ConnectError, Exception {

		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}
		String pcloudyServicePath = ADB_Keyword_lib.getInputServicePath();
		if (!pcloudyServicePath.contains(".apk")) {
			return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION).setOutput(false).setMessage("pcloudyservice is missing.").make();
		}

		if (status.equalsIgnoreCase("ON")) {

			String wifiStatus = ADB_Keyword_lib.WIFI_STATUS();
			Global.printInLogs("the return is  " + wifiStatus);
			if (wifiStatus.trim().equals("1")) {
				return Result.PASS().setOutput(true).setMessage("The wifi is already on.").make();
			} else {
				String deviceVersion = ADB_Keyword_lib.getMobileVersion();
				// The version must parse as an int after getVersionAfterRemovingFloatingPoints, or
				// Integer.parseInt throws. Versions up to 7 use the direct ADB toggle and 8 or
				// above use the service, so exactly one branch runs.
				deviceVersion = ADB_Keyword_lib.getVersionAfterRemovingFloatingPoints(deviceVersion);
				if (Integer.parseInt(deviceVersion.trim()) <= 7)
					ADB_Keyword_lib.TurnWifi_ON();
				if (Integer.parseInt(deviceVersion.trim()) >= 8)
					ADB_Keyword_lib.TurnWifi_ON_UsingPcloudyService();
				return Result.PASS().setOutput(true).setMessage("The wifi is turned on ").make();
			}

		} else if (status.equalsIgnoreCase("OFF")) {

			String wifiStatus = ADB_Keyword_lib.WIFI_STATUS();
			if (wifiStatus.trim().equals("0")) {
				return Result.PASS().setOutput(true).setMessage("The wifi is already off.").make();
			} else {
				String deviceVersion = ADB_Keyword_lib.getMobileVersion();
				deviceVersion = ADB_Keyword_lib.getVersionAfterRemovingFloatingPoints(deviceVersion);
				if (Integer.parseInt(deviceVersion.trim()) <= 7)
					ADB_Keyword_lib.TurnWifi_OFF();
				if (Integer.parseInt(deviceVersion.trim()) >= 8)
					ADB_Keyword_lib.TurnWifi_OFF_UsingPcloudyService();
				return Result.PASS().setOutput(true).setMessage("The wifi is turned off ").make();
			}
		} else if (status.trim().isEmpty()) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).setMessage("Argument data missing.").make();
		} else
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Argument data invalid.").make();

	}

	/**
	 * Bluetooth follows the same steps as Wi-Fi, with the same service check and "1" and "0"
	 * status replies. Both version ranges use service-based commands, one variant for 8 and above
	 * and one for up to 7.
	 */
	public FunctionResult Method_TurnBluetooth(String status) throws IOException, InterruptedException, ConnectError, Exception {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}
		String pcloudyServicePath = ADB_Keyword_lib.getInputServicePath();
		if (!pcloudyServicePath.contains(".apk")) {
			return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION).setOutput(false).setMessage("pcloudyservice is missing.").make();
		}

		if (status.equalsIgnoreCase("ON")) {

			String bluetoothStatus = ADB_Keyword_lib.BLUTOOTH_STATUS();
			if (bluetoothStatus.trim().equals("1")) {
				return Result.PASS().setOutput(true).setMessage("The Bluetooth is already on.").make();
			}

			else {
				String deviceVersion = ADB_Keyword_lib.getMobileVersion();
				deviceVersion = ADB_Keyword_lib.getVersionAfterRemovingFloatingPoints(deviceVersion);
				if (Integer.parseInt(deviceVersion.trim()) >= 8)
					ADB_Keyword_lib.TurnBlutooth_ON_UsingPcloudyService_Above_8_Version();
				if (Integer.parseInt(deviceVersion.trim()) <= 7)
					ADB_Keyword_lib.TurnBlutooth_ON_UsingPcloudyService_Upto_7_Version();

				// The message says the change is starting because the keyword passes right after
				// sending the command, without reading the status back.
				return Result.PASS().setOutput(true).setMessage("The Bluetooth is going to start").make();
			}
		} else if (status.equalsIgnoreCase("OFF")) {

			String bluetoothStatus = ADB_Keyword_lib.BLUTOOTH_STATUS();

			if (bluetoothStatus.trim().equals("0")) {
				return Result.PASS().setOutput(true).setMessage("The Blutooth is already off.").make();
			}

			else {
				String deviceVersion = ADB_Keyword_lib.getMobileVersion();
				deviceVersion = ADB_Keyword_lib.getVersionAfterRemovingFloatingPoints(deviceVersion);
				if (Integer.parseInt(deviceVersion.trim()) >= 8)
					ADB_Keyword_lib.TurnBlutooth_OFF_UsingPcloudyService_Above_8_Version();
				if (Integer.parseInt(deviceVersion.trim()) <= 7)
					ADB_Keyword_lib.TurnBlutooth_OFF_UsingPcloudyService_Upto_7_Version();

				return Result.PASS().setOutput(true).setMessage("The Blutooth is going to off").make();
			}

		} else if (status.trim().isEmpty()) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).setMessage("Argument data missing.").make();
		} else
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Argument data invalid.").make();

	}

	/**
	 * Returns "PORTRAIT" or "LANDSCAPE". For any other reply it passes with an empty output and
	 * puts the raw reply in the message.
	 */
	public FunctionResult Method_getCurrentOrientation() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.DeviceNotConnected();
		}
		String orientation = ADB_Keyword_lib.rotationStatus();
		if (!(orientation.equals("PORTRAIT")) && !(orientation.equals("LANDSCAPE"))) {
			return Result.PASS().setOutput("").setMessage(orientation).make();
		}
		return Result.PASS().setOutput(orientation).make();

	}

	/**
	 * Fails verification for any reply other than exactly "LANDSCAPE", including an unreadable
	 * one.
	 */
	public FunctionResult Method_isCurrentOrientationLandScape() throws IOException, InterruptedException, ConnectError {

		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String orientation = ADB_Keyword_lib.rotationStatus();
		if (orientation.equals("LANDSCAPE")) {
			return Result.PASS().setOutput(true).setMessage("Current Orientation Mode: LANDSCAPE").make();
		}

		return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage("Orientation mode is not LANDSCAPE").make();
	}

	/**
	 * The portrait counterpart: only an exact "PORTRAIT" reply passes.
	 */
	public FunctionResult Method_isCurrentOrientationPortrait() throws IOException, InterruptedException, ConnectError {

		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}
		String orientation = ADB_Keyword_lib.rotationStatus();
		if (orientation.equals("PORTRAIT")) {
			return Result.PASS().setOutput(true).setMessage("Current Orientation Mode: PORTRAIT").make();
		}
		return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage("Orientation mode is not PORTRAIT").make();

	}

	/**
	 * Rotates only when the device is not already in portrait. The helper must return exactly
	 * "Pass"; any other text becomes the failure message.
	 */
	public FunctionResult Method_currentOrientationChangeToPortrait() throws IOException, InterruptedException, ConnectError {

		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		if (ADB_Keyword_lib.rotationStatus().equals("PORTRAIT")) {
			return Result.PASS().setOutput(true).setMessage("Current Orientation Mode is already PORTRAIT").make();
		}

		String orientation = ADB_Keyword_lib.potrait();
		if (orientation.equals("Pass")) {
			return Result.PASS().setOutput(true).setMessage("Current Orientation Mode : PORTRAIT").make();
		}

		return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION).setOutput(false).setMessage(orientation).make();

	}

	/**
	 * The landscape counterpart, with the same exact "Pass" check on the helper's reply.
	 */
	public FunctionResult Method_currentOrientationChangeToLandScape() throws IOException, InterruptedException, ConnectError {

		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		if (ADB_Keyword_lib.rotationStatus().equals("LANDSCAPE")) {
			return Result.PASS().setOutput(true).setMessage("Current Orientation Mode is already LANDSCAPE").make();
		}

		String orientation = ADB_Keyword_lib.landscape();
		if (orientation.equals("Pass")) {
			return Result.PASS().setOutput(true).setMessage("Current Orientation Mode : LANDSCAPE").make();
		}
		return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION).setOutput(false).setMessage(orientation).make();

	}

	/**
	 * GPS is treated as on when the status text contains "gps". ON or OFF change it only when
	 * needed and pass right after sending the command; blank and other values fail as missing or
	 * invalid data.
	 */
	public FunctionResult Method_GPS(String status) throws IOException, InterruptedException, ConnectError {

		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		if (status.equalsIgnoreCase("ON")) {

			String gpsStatus = ADB_Keyword_lib.GPS_STATUS();
			if (gpsStatus.contains("gps")) {
				return Result.PASS().setOutput(true).setMessage("The gps is already on.").make();
			}

			else {
				ADB_Keyword_lib.SwitchGps_ON();
				return Result.PASS().setOutput(true).setMessage("The gps is going to start").make();
			}
		} else if (status.equalsIgnoreCase("OFF")) {

			String gpsStatus = ADB_Keyword_lib.GPS_STATUS();

			if (!(gpsStatus.contains("gps"))) {
				return Result.PASS().setOutput(true).setMessage("The gps is already off.").make();
			}

			else {

				ADB_Keyword_lib.SwitchGps_OFF();
				return Result.PASS().setOutput(true).setMessage("The gps is going to off").make();
			}

		} else if (status.trim().isEmpty()) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).setMessage("Argument data missing").make();
		} else
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Argument data invalid").make();

	}

	/**
	 * Checks the connection and then delegates; goHomeButton checks it again, so the device is
	 * checked twice on this path.
	 */
	public FunctionResult Method_PressHome() throws Exception {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}
		return goHomeButton();
	}

	/**
	 * Presses the Home key through ADB and passes with the helper's text whatever it says.
	 */
	public FunctionResult goHomeButton() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}
		String res = ADB_Keyword_lib.PressHome();
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	/**
	 * The media and volume keywords below all check the connection, call one ADB helper, and pass
	 * with its message without looking at what it says.
	 */
	public FunctionResult Method_MediaPlay() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String res = ADB_Keyword_lib.MediaPlay();
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	public FunctionResult Method_MediaPause() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String res = ADB_Keyword_lib.MediaPause();
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	public FunctionResult Method_MediaNext() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String res = ADB_Keyword_lib.MediaNext();
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	public FunctionResult Method_MediaStop() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String res = ADB_Keyword_lib.MediaStop();
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	public FunctionResult Method_MediaPrevious() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String res = ADB_Keyword_lib.MediaPrevious();
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	public FunctionResult Method_MediaRewind() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String res = ADB_Keyword_lib.MediaRewind();
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	public FunctionResult Method_MediaForward() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String res = ADB_Keyword_lib.MediaForward();
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	/**
	 * Starts playback in the device's default music player through one ADB helper call.
	 */
	public FunctionResult Method_PlayMusicOnDefaultPlayer() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String res = ADB_Keyword_lib.PlayMusicOnDefaultPlayer();
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	/**
	 * Volume up, down and mute each map to a single ADB helper call, so repeated calls change the
	 * volume step by step.
	 */
	public FunctionResult Method_VolumeUp() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String res = ADB_Keyword_lib.VolumeUp();
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	public FunctionResult Method_VolumeDown() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String res = ADB_Keyword_lib.VolumeDown();
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	public FunctionResult Method_VolumeMute() throws IOException, InterruptedException, ConnectError {
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		String res = ADB_Keyword_lib.VolumeMute();
		return Result.PASS().setOutput(true).setMessage(res).make();
	}

	/**
	 * On a cloud device (GlobalVariable.onPCloudy) the location is set through the cloud
	 * connection using the run's auth token and device id. Otherwise an "am startservice" intent
	 * carries op 0 and the raw latitude and longitude strings. The cloud path parses both as
	 * doubles, so non-numeric input throws NumberFormatException there.
	 */
	public FunctionResult Method_SetMockLocation(String latitude, String longitude)
			throws NumberFormatException, IOException, ConnectError, InterruptedException {

		if (GlobalVariable.onPCloudy) {
			GlobalVariable.Globalconnection.setAndroidLocation(GlobalVariable.GlobalpCloudyAuthToken, GlobalVariable.GlobalRID, Double.parseDouble(latitude),
					Double.parseDouble(longitude));
		} else {
			System.out.println("For local device, this keyword requires pCloudyService.apk to be configured for MockLocation manually.");

			String[] command = new String[] { Global.adbpath + "//adb.exe", "-s", Global.deviceName, "shell", "am", "startservice", "--user", "0", "-n",
					"com.pcloudy.services/.rockr", "--ei", "'op'", "0", "--es", "'lat'", latitude, "--es", "'lon'", longitude };

			String message = commandLib.runAdbCommand(command);
			return Result.PASS().setOutput(true).setMessage(message).make();
		}

		return Result.PASS().setOutput(true).setMessage("").make();
	}

	/**
	 * Resets the mocked location: the cloud path calls the reset API, and the local path sends the
	 * same service intent with op 1 and zero coordinates.
	 */
	public FunctionResult Method_ResetLocation()
			throws IOException, ConnectError, InterruptedException {

		if (GlobalVariable.onPCloudy) {
			GlobalVariable.Globalconnection.resetAndroidLocation(GlobalVariable.GlobalpCloudyAuthToken, GlobalVariable.GlobalRID);
		} else {
			System.out.println("For local device, this keyword requires pCloudyService.apk to be configured for MockLocation manually.");

			String[] command = new String[] { Global.adbpath + "//adb.exe", "-s", Global.deviceName, "shell", "am", "startservice", "--user", "0", "-n",
					"com.pcloudy.services/.rockr", "--ei", "'op'", "1", "--es", "'lat'", "0", "--es", "'lon'", "0" };

			String message = commandLib.runAdbCommand(command);
			return Result.PASS().setOutput(true).setMessage(message).make();
		}
		return Result.PASS().setOutput(true).setMessage("").make();
	}

	/**
	 * Stores the flag in Global.enableDynamicLoading, where it applies to every keyword that reads
	 * it afterwards.
	 */
	public FunctionResult Method_switchDynamicLoading(boolean isEnable) throws Exception {
		Global.enableDynamicLoading = isEnable;
		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Sleeps for the given seconds, clamped to the keyword's remaining time with no safety margin.
	 * For example, 60 requested with 45 remaining sleeps 45000 ms and notes the clamp in the
	 * message.
	 */
	public FunctionResult Method_wait(Integer timeOutInSecs) throws Exception {

		Validations.checkDataForBlank(new int[] { 0 });
		Validations.checkDataForNegative(0);
		// The FunctionResult here only holds the clamp message. When no clamp happens, the pass
		// message is whatever getMessage() returns on a new result.
		FunctionResult fr = new FunctionResult();
		if (Context.current().getKeywordRemaningSeconds() < timeOutInSecs) {
			timeOutInSecs = Context.current().getKeywordRemaningSeconds();
			System.out.println("Considering wait = " + timeOutInSecs + ", As provided global timeout.");
			fr.setMessage("Considering wait = " + timeOutInSecs + ", As provided global timeout.");
		}
		

		// converting seconds to miliseconds
		long timeOutmiliSecs = (long) (timeOutInSecs * 1000.0);

		// waiting
		Thread.sleep(timeOutmiliSecs);
		return Result.PASS().setOutput(true).setMessage(fr.getMessage()).make();

	}
	
	/**
	 * Selection is read from the "getvalue" attribute through Boolean.parseBoolean, so only "true"
	 * in any case counts as selected, and null or any other text means not selected.
	 */
	public FunctionResult Method_GetRadioButtonStatus(MobilityObject object) throws Exception {

		try {
			WebElement elem = Finder.findElementUsingProperties(object);
			if (elem == null) {
				return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setMessage("Object not found").setOutput(false).make();
			}

			String status = elem.getAttribute("getvalue");
			if (Boolean.parseBoolean(status)) {
				return Result.PASS().setOutput(true).setMessage("Selected").make();
			} else {
				return Result.PASS().setOutput(false).setMessage("Not Selected").make();
			}

		} catch (ObjectNotFoundException ex) {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(0).setMessage("Object not found").make();
		}

	}

	/**
	 * Passes in both states, putting "True" or "False" in the output and VERIFIED or NOT VERIFIED
	 * in the message. The checked argument does not affect the result.
	 */
	public FunctionResult Method_VerifyRadioButtonSelected(MobilityObject object, int checked) throws Exception {

		try {
			WebElement elem = Finder.findElementUsingProperties(object);
			if (elem == null) {
				return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setMessage("Object not found").setOutput(false).make();
			}

			String status = elem.getAttribute("getvalue");
			if (Boolean.parseBoolean(status)) {
				return Result.PASS().setMessage("VERIFIED").setOutput("True").make();
			} else {
				return Result.PASS().setMessage("NOT VERIFIED").setOutput("False").make();
			}

		} catch (ObjectNotFoundException ex) {
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setMessage("Object not found").setOutput(false).make();
		}

	}

	/**
	 * The mirror of the selected check: output "True" when the "getvalue" attribute does not parse
	 * as true.
	 */
	public FunctionResult Method_VerifyRadioButtonNotSelected(MobilityObject object, int unchecked) throws Exception {
		try {
			WebElement elem = Finder.findElementUsingProperties(object);
			if (elem == null) {
				return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setMessage("Object not found").setOutput(false).make();
			}

			String status = elem.getAttribute("getvalue");
			if (!Boolean.parseBoolean(status)) {
				return Result.PASS().setMessage("VERIFIED").setOutput("True").make();
			} else {
				return Result.PASS().setMessage("NOT VERIFIED").setOutput("False").make();
			}

		} catch (ObjectNotFoundException ex) {
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setMessage("Object not found").setOutput(false).make();
		}

	}

	/**
	 * Passes only when "isenabled", lower-cased, equals "false". Any other reply, including an
	 * empty one, fails verification.
	 */
	public FunctionResult Method_verifyobjectDisabled(MobilityObject object)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		return Method_getObjectProperty(object, "isenabled").getOutput().toLowerCase().equals("false")
				? Result.PASS().setOutput(true).setMessage("Object Disabled is  verified").make()
				: Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage("Not verified").make();
	}
	
	/**
	 * Editable and non-editable checks read the "iseditable" attribute and need an exact "true" or
	 * "false" after lower-casing.
	 */
	public FunctionResult Method_verifyEditBoxEditable(MobilityObject object)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		return Method_getObjectProperty(object, "iseditable").getOutput().toLowerCase().equals("true")
				? Result.PASS().setOutput(true).setMessage("EditBox is Editable  verified").make()
				: Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage("Not verified").make();
	}

	public FunctionResult Method_verifyEditBoxNonEditable(MobilityObject object)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		return Method_getObjectProperty(object, "iseditable").getOutput().toLowerCase().equals("false")
				? Result.PASS().setOutput(true).setMessage("EditBox is NonEditable  verified").make()
				: Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage("Not verified").make();
	}
	
	/**
	 * Reads the "text" attribute rather than getText(), so the value comes from the element's
	 * attribute. A null attribute fails with an object-not-found code.
	 */
	public FunctionResult Method_getTextFromEditBox(MobilityObject object)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		WebElement elem = Finder.findElementUsingProperties(object);
		if (elem == null) {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setMessage("Object not found").setOutput(false).make();
		}

		String text = elem.getAttribute("text");
		if (text != null) {

			return Result.PASS().setOutput(text).setMessage("Done").make();

		} else {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput("Object not found").setMessage("Unnable To Get Text").make();
		}

	}

	/**
	 * Three outcomes: "true" passes with output true, "false" passes with output false, and any
	 * other reply fails with the object-not-found code.
	 */
	public FunctionResult Method_verifyEditBoxEnabled(MobilityObject object)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		String value = Method_getObjectProperty(object, "isenabled").getOutput().toLowerCase();
		if (value.equals("true")) {
			return Result.PASS().setOutput(true).setMessage("Editbox Is Enabled Verified").make();

		} else if (value.equals("false")) {
			return Result.PASS().setOutput(false).setMessage("Not Verified").make();

		}
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("Not Verified").make();

	}

	/**
	 * The disabled check inverts the enabled one: "false" passes with true, "true" passes with
	 * false, anything else fails.
	 */
	public FunctionResult Method_verifyEditBoxDisabled(MobilityObject object)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		String value = Method_getObjectProperty(object, "isenabled").getOutput().toLowerCase();
		if (value.equals("false")) {
			return Result.PASS().setOutput(true).setMessage("Editbox Is Enabled Verified").make();

		} else if (value.equals("true")) {
			return Result.PASS().setOutput(false).setMessage("Not Verified").make();
		}
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("Not Verified").make();
	}

	/**
	 * An empty expected value is strict: it passes only when the text attribute is also empty and
	 * fails verification otherwise, even for a null attribute. A non-empty value that differs from
	 * the text only passes with output false.
	 */
	public FunctionResult Method_verifyeditboxtext(MobilityObject object, String value)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		WebElement elem = Finder.findElementUsingProperties(object);
		if (elem == null) {
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setMessage("Object not found").setOutput(false).make();
		}
		String text = elem.getAttribute("text");
		if (value.equals("") && value.equals(text)) {
			return Result.PASS().setOutput(true).setMessage("Editbox Text Verified").make();

		} else if (value.equals("") && !(value.equals(text))) {

			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage("Editbox Text Not Verified").make();
		} else if (value.equals(text)) {
			return Result.PASS().setOutput(true).setMessage("Editbox Text Verified").make();

		} else if (!(value.equals(text))) {
			return Result.PASS().setOutput(false).setMessage("Editbox Text Not Verified").make();
		}
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("Not Verified").make();

	}

	/**
	 * The same read as Method_getTextFromEditBox: the "text" attribute, with null reported as a
	 * failure.
	 */
	public FunctionResult Method_getEditboxValue(MobilityObject object)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		WebElement elem = Finder.findElementUsingProperties(object);
		if (elem == null) {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setMessage("Object not found").setOutput(false).make();
		}
		String text = elem.getAttribute("text");
		if (text != null) {
			return Result.PASS().setOutput(text).setMessage("Done").make();

		} else {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput("Object not found").setMessage("Unnable To Get Text").make();
		}

	}

	/**
	 * The same branches as Method_verifyeditboxtext: strict failure for an empty expected value,
	 * and a pass with output false when a non-empty value does not match.
	 */
	public FunctionResult Method_verifyEditBoxValue(MobilityObject object, String value)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		WebElement elem = Finder.findElementUsingProperties(object);
		if (elem == null) {
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setMessage("Object not found").setOutput(false).make();
		}
		String text = elem.getAttribute("text");
		if (value.equals("") && value.equals(text)) {
			return Result.PASS().setOutput(true).setMessage("Editbox Text Verified").make();

		} else if (value.equals("") && !(value.equals(text))) {
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage("Editbox Text Not Verified").make();

		} else if (value.equals(text)) {
			return Result.PASS().setOutput(true).setMessage("Editbox Text Verified").make();

		} else if (!(value.equals(text))) {
			return Result.PASS().setOutput(false).setMessage("Editbox Text Not Verified").make();

		}
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("Not Verified").make();

	}

}
