package com.plugin.mobility.structures;

public enum DriverWindow {
	Native, WebView;
}
