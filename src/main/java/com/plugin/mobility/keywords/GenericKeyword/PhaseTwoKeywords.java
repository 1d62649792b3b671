/*
 * Reads the shared Global.pCloudyContext to report session details for a device booked on pCloudy,
 * and adds a picker swipe gesture. Both context getters throw ConnectError when no context is set,
 * rather than returning a FAIL result. The swipe keyword locates the element through Finder, takes
 * the centre from its bounds and issues two ADB swipes along the vertical centre line.
 */
package com.plugin.mobility.keywords.GenericKeyword;

import com.crestech.opkey.plugin.KeywordLibrary;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.communication.contracts.functionresult.Result;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.crestech.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.plugin.mobility.Global;
import com.plugin.mobility.driver.interfaces.WebElement;
import com.plugin.mobility.exceptionhandlers.ToolNotSetException;
import com.plugin.mobility.finder.Finder;
import com.plugin.mobility.object.MobilityObject;
import com.plugin.mobility.structures.pCloudyDeviceContext;
import com.valdetro.adbrunner.ADB_Keyword_lib;
import com.valdetro.pcloudy.exception.ConnectError;

import java.io.IOException;
import java.net.URL;

public class PhaseTwoKeywords implements KeywordLibrary {
	//region Basic Keywords
	
	public FunctionResult get_pCloudyDevicePageUrl() throws ConnectError, IOException {
		// The context is read once into a local, so the null check and the later field reads use
		// the same snapshot.
		pCloudyDeviceContext deviceContext = Global.pCloudyContext;
		if (deviceContext == null) {
			throw new ConnectError("pCloudy Context is Null. Is the session running on pCloudy?");
		}

		// The page URL is requested from the context's connector using the stored auth token and
		// booked device; IOException from that call propagates.
		URL url = deviceContext.connector.getDevicePageUrl(deviceContext.authToken, deviceContext.bookedDevice);

		return Result.PASS().setOutput(url.toString()).make();
	}
	
	public FunctionResult get_pCloudyAuthToken() throws ConnectError {
		pCloudyDeviceContext deviceContext = Global.pCloudyContext;
		if (deviceContext == null) {
			throw new ConnectError("pCloudy Context is Null. Is the session running on pCloudy?");
		}
		return Result.PASS().setOutput(deviceContext.authToken).make();
	}
	// endregion

	
	
	
	//region Interactive Keywords
	
	
	public FunctionResult Method_swipePickerUpAndDown(MobilityObject mObj) throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
	{
		// Find the Object
		WebElement element =  Finder.findElementUsingProperties(mObj);
		
		int x = element.Left();
		int y = element.Top();
		System.out.println("X: " + x + ", Y" + y);
		int h = element.Height();
		int w = element.Width();
		// Integer division is used; for Left 100, Top 200, Width 80 and Height 40, the centre is
		// (140, 220).
		int cx = x + w/2;
		int cy = y + h/2;
		
		System.out.println("Center: " + cx + "," + cy);
		// Swipe from the center up past the top edge, then back down to the center
		ADB_Keyword_lib.SwipeOn(cx, cy, cx, y-5);
		// With those bounds, the swipes run from y 220 to 195 and then from 205 to 220, so the
		// return stroke starts 10 px below where the first stroke ended.
		ADB_Keyword_lib.SwipeOn(cx, y+5, cx, cy);
		
		
		
		// PASS is returned once both swipe calls return; their outcome is not inspected.
		return Result.PASS().setOutput(true).make();
	}
	
	// endregion
	
}
