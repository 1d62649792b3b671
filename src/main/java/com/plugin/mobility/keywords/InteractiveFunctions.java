/*
 * Performs taps, long presses, typing and key presses on a mobile device for keyword calls. A
 * target object is located either by image matching (Finder.findImageElement) or by its properties
 * (Finder.findElementUsingProperties). Which one is used depends on whether the object's image
 * value is null or empty. Most actions run inside an anonymous GenericCheckpoint, so lookup and
 * action are retried together within the keyword's time budget; pressKey and performClickAt make
 * one attempt. Long presses and offset taps read the element's space-separated bounds attribute
 * and send adb input commands to Global.deviceName.
 */
package com.plugin.mobility.keywords;

import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.communication.contracts.functionresult.Result;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.plugin.mobility.Global;
import com.plugin.mobility.driver.MODE;
import com.plugin.mobility.driver.interfaces.WebElement;
import com.plugin.mobility.exceptionhandlers.ToolNotSetException;
import com.plugin.mobility.finder.Finder;
import com.plugin.mobility.object.MobilityObject;
import com.valdetro.adbrunner.ADB_Keyword_lib;
import com.valdetro.adbrunner.commandLib;
import com.valdetro.image.search.surfdetection.ImageElement;
import com.valdetro.image.search.surfdetection.ImageElement_SurfDetection;

import java.io.IOException;

public class InteractiveFunctions {
    /*
     * Mobility : perform click on the object which is give by user
     */
    public FunctionResult performClick(MobilityObject _object)
            throws Exception {
        // An empty image value selects property-based lookup; any image value selects image
        // matching.
        if (_object.getImage().isValueNullOrEmpty()) {
            Global.printInLogs(" performClick .");
            return innerPerformClickUsingProperties(_object);

        }
        return innerPerformClickUsingImage(_object);

    }

    /*
     * Mobility : perform long click on the object which is give by user with some
     * given duration
     */
    public  FunctionResult performLongClick(MobilityObject _object,int duration)
            throws Exception {

        // Lookup, bounds parsing and the adb command all sit inside the retry, so a failure at any
        // step repeats the whole sequence.
        return new GenericCheckpoint<FunctionResult>() {

            @Override
            public FunctionResult _innerRun()
                    throws Exception {
                WebElement _element = Finder.findElementUsingProperties(_object);
                // The bounds attribute is read as space-separated left, top, right and bottom
                // numbers.
                String bounds = _element.getAttribute("bounds");
                String[] props = bounds.split(" ");
                double x = Double.parseDouble(props[0]);
                double y = Double.parseDouble(props[1]);
                double objectWidth = Double.parseDouble(props[2]) - x;
                double objectHeight = Double.parseDouble(props[3]) - y;
                // A swipe that starts and ends at the element's centre acts as a press held for
                // duration seconds. For example, bounds "100 200 300 260" and duration 2 give a
                // centre of 200.0,230.0 and 2000 ms.
                String[] longPressCommand = {Global.adbpath + "//adb.exe","-s",Global.deviceName,"shell","input","touchscreen","swipe",String.valueOf(x+(objectWidth/2)),String.valueOf(y+(objectHeight/2)),String.valueOf(x+(objectWidth/2)),String.valueOf(y+(objectHeight/2)),String.valueOf(duration*1000)};
                commandLib.runAdbCommand(longPressCommand);

                return Result.PASS().setOutput(true).make();
            }

        }.run();

    }

    public  FunctionResult performTypeText(MobilityObject _object,
                                                       String _textToType) throws ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

        // Same dispatch as performClick: a null or empty image means property lookup.
        if (_object.getImage().isValueNullOrEmpty()) {
            Global.printInLogs("performing type text using properties ");
            return innerPerformTypeTextUsingProperties(_object, _textToType);

        }
        Global.printInLogs(" performing Type Text Using Image ");
        return innerPerformTypeTextUsingImage(_object, _textToType);

    }

    /**
     * Sent straight to the driver with no retry loop; failures propagate to the caller.
     */
    public  FunctionResult pressKey(String key) throws ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
        Global.findDriver().pressKey(key);
        return Result.PASS().setOutput(true).make();
    }


    /**
     * Taps at an offset from the element's top-left corner in a single attempt without retry;
     * coordinates must have the form "x,y".
     */
    public  FunctionResult performClickAt(MobilityObject obj,String coordinates) throws Exception{
        WebElement _element = Finder.findElementUsingProperties(obj);
        String bounds = _element.getAttribute("bounds");
        String[] boundsParts =  bounds.split(" ");
        String[] offset = coordinates.split(",");
        // Bounds "100 200 300 260" with coordinates "10,5" give a tap at 110.0, 205.0.
        double x = Double.parseDouble(boundsParts[0])+Double.parseDouble(offset[0]);
        double y = Double.parseDouble(boundsParts[1])+Double.parseDouble(offset[1]);
        String[] tap = {Global.adbpath + "//adb.exe","-s",Global.deviceName,"shell","input","tap",String.valueOf(x),String.valueOf(y)};
        commandLib.runAdbCommand(tap);

        return Result.PASS().setOutput(true).make();

    }

    private FunctionResult innerPerformClickUsingProperties(
            final MobilityObject _object) throws Exception {

        return new GenericCheckpoint<FunctionResult>() {

            @Override
            public FunctionResult _innerRun()
                    throws Exception {
                WebElement _element = Finder.findElementUsingProperties(_object);
                // A null element returns a FAIL result, which ends the retry loop at once instead
                // of trying again.
                if (_element != null) {
                    _element.click();
                    return Result.PASS().setOutput(true).make();
                } else {
                    return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false)
                            .make();
                }
            }

        }.run();

    }

    public FunctionResult innerPerformClickUsingImage(final MobilityObject _object)
            throws Exception {

        return new GenericCheckpoint<FunctionResult>() {

            @Override
            public FunctionResult _innerRun()
                    throws Exception {
                ImageElement_SurfDetection _element = Finder.findImageElement(_object);
                if (_element != null) {
                    _element.click();
                    // The snapshot attached to the PASS result is the match image path reported by
                    // the found element.
                    return Result.PASS().setSnapshotPath(_element.getKeyPointMatchImagePath())
                            .setOutput(true).make();
                } else {

                    return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput("Object not found")
                            .make();
                }

            }

        }.run();

    }

    /*
     * Mobility : perform type text for particular object using image which is
     * select by user
     */
    public FunctionResult innerPerformTypeTextUsingImage(final MobilityObject _object,
                                                                     final String _textToType) throws Exception {
        return new GenericCheckpoint<FunctionResult>() {

            @Override
            public FunctionResult _innerRun()
                    throws Exception {
                Global.printInLogs("PerformTpeTextUsingImage");
                ImageElement_SurfDetection _element = Finder.findImageElement(_object);
                // If findImageElement returns null, this call throws; GenericCheckpoint records
                // that and retries after its 5-second pause.
                _element.click();
                _element.sendKeys(_textToType);
                ADB_Keyword_lib.HideKeyboard();
                return Result.PASS().setOutput(true).make();

            }

        }.run();
    }

    /*
     * Mobility : perform type text on the object which is give by user, found by its properties
     */
    public FunctionResult innerPerformTypeTextUsingProperties(MobilityObject _object,
                                                                          final String _textToType) throws Exception {

        return new GenericCheckpoint<FunctionResult>() {

            @Override
            public FunctionResult _innerRun()
                    throws Exception {
                Global.printInLogs("PerformTpeTextUsingProperties");
                WebElement _element = Finder.findElementUsingProperties(_object);
                // An ImageElement is clicked and then typed into through its own sendKeys.
                if (_element instanceof ImageElement) {
                    _element.click();
                    _element.sendKeys(_textToType);
                    return Result.PASS().setOutput(true).make();
                } else if (_object.getMode().getValue() != null && _object.getMode().getValue().toUpperCase().equals(MODE.HYBRID.toString())) {
                    _element.click();
                    ADB_Keyword_lib.SendKeys("");
                    ADB_Keyword_lib.SendKeys(_textToType);
                    ADB_Keyword_lib.HideKeyboard();
                    return Result.PASS().setOutput(true).make();
                } else {
                    // Other elements receive the text directly, with no click and no keyboard
                    // handling.
                    _element.sendKeys(_textToType);
                    return Result.PASS().setOutput(true).make();
                }
            }

        }.run();
    }
}
