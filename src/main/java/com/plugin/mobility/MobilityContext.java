package com.plugin.mobility;

import com.plugin.mobility.driver.MODE;

/** What the dispatcher's validations ask of the current driving mode. */
public class MobilityContext {

	public static boolean isBrowserOrWebviewMode() {
		return Global.executionMode == MODE.HYBRID;
	}

	public static DriverWindow getDriverWindow() {
		// Hybrid mode counts as the webview window; every other mode counts as native.
		return Global.executionMode == MODE.HYBRID ? DriverWindow.WebView : DriverWindow.Native;
	}

	/** The plug-in drives applications, never a browser: no browser mode. */
	public static BrowserType getBrowserMode() {
		return null;
	}
}
