package com.valdetro.touchlib;

import com.valdetro.adbrunner.commandLib;
import com.valdetro.pcloudy.exception.ConnectError;

import java.io.IOException;

/** This class provides the touchEvents required to perform a tap event using the driver
* 
*/
public class Tap {



/** This method provides the touchEvents Tap required to perform a tap event using the  Driver
* 
* @param x
* 			 - The x coordinate of the location on which a tap has to be performed
* @param y
* 			 - The y coordinate of the location on which a tap has to be performed
* @return
* 			- returns the touchEvents tap event using the driver
* @throws IOException
* @throws InterruptedException
* @throws ConnectError 
*/

public static String tap(double x, double y) throws IOException, InterruptedException, ConnectError {
	// Coordinates are passed on unchanged as doubles; commandLib.touchEvents builds the command
	// for the "tap" action, and its string result is returned as is.
	return commandLib.touchEvents("tap", x, y);
}

}
