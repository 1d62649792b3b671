/*
 * Checked exception, separate from java.lang.IllegalArgumentException, for blank or null
 * arguments, with a default message or one the caller supplies.
 */
package com.plugin.mobility.driver.exceptions;

public class IllegalArgumentException extends Exception {

	private static final long serialVersionUID = 1L;

	public IllegalArgumentException() {
		super("Argument Value is Invalid please enter without blank or null value");
	}

	public IllegalArgumentException(String message) {
		super(message);
	}

}
