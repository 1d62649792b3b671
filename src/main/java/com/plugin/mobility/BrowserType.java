/*
 * Declares three browser and platform combinations as enum constants.
 */
package com.plugin.mobility;

public enum BrowserType {
 SafariOnIos,
 chromeOnLocalAndroid,
 ChromeOnCloud
}
