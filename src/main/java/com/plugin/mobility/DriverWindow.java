/*
 * Distinguishes a native context from a web-view context through two constants.
 */
package com.plugin.mobility;

public enum DriverWindow {
  Native, WebView;

}
