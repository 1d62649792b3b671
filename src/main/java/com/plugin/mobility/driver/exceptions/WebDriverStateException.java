/*
 * Checked exception reporting a driver state problem with a caller-supplied message.
 */
package com.plugin.mobility.driver.exceptions;

public class WebDriverStateException extends Exception {
	
	private static final long serialVersionUID = 126420276582828773L;
	
	public WebDriverStateException(String message){
		super(message);
	}

}
