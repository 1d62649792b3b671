/*
 * Holds a matched screen point and the two result image paths, and acts on the device: click taps
 * the stored point and sendKeys types text through ADB_Keyword_lib.
 */
package com.valdetro.image.search.surfdetection;

import com.plugin.mobility.exceptionhandlers.FailResponseException;
import com.valdetro.adbrunner.ADB_Keyword_lib;
import com.valdetro.pcloudy.exception.ConnectError;
import com.valdetro.touchlib.Tap;

import java.awt.Point;
import java.io.IOException;

public class ImageElement_SurfDetection {
    private Point centerPointOfMatchedPortion;
    private String resultImagePath;
    private String keyPointMatchImagePath;

	public ImageElement_SurfDetection(Point centerPointOfMatchedPortion,String resultImagePath, String keyPointMatchImagePath) {
		this.centerPointOfMatchedPortion = centerPointOfMatchedPortion;
		this.resultImagePath = resultImagePath;
		this.keyPointMatchImagePath = keyPointMatchImagePath;
    }

    public void click() throws FailResponseException, IOException, InterruptedException, ConnectError {
        // Point.getX and getY return doubles, and a null point throws NullPointerException here,
        // so construct this only from a found match.
        Tap.tap(centerPointOfMatchedPortion.getX() , centerPointOfMatchedPortion.getY());
    }

	public String getResultImagePath() {
		return resultImagePath;
	}

	public String getKeyPointMatchImagePath() {
		return keyPointMatchImagePath;
	}

	public void sendKeys(String _textToType) {
		try {
			ADB_Keyword_lib.SendKeys(_textToType);
		} catch (IOException | InterruptedException | ConnectError e) {
			e.printStackTrace();
		}
	}
}
