package com.plugin.mobility;

/**
 * Fixed failure texts for keywords the current mode does not allow. toString returns the text
 * itself, so a constant can be joined straight into a message.
 */
public enum ReturnMessages {
	APPIUM_NOT_SUPPURTED("This keyword is not supported in the mobile context."),
	ONLY_BROWSER_SUPPORTED("This keyword is supported only on a mobile browser."),
	ONLY_NATIVE_APPLICATION_SUPPORTED("This keyword is supported only on a native application, not in a webview."),
	ONLY_WEBVIEWS_SUPPORT("This keyword is supported only in a webview or a browser.");

	private final String message;

	ReturnMessages(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
