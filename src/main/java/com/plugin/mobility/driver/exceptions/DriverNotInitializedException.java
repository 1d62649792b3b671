/*
 * Checked exception with a fixed message saying the driver did not start and pointing to the
 * driver path.
 */
package com.plugin.mobility.driver.exceptions;

public class DriverNotInitializedException extends Exception {

	private static final long serialVersionUID = 2097831245690830763L;

	public DriverNotInitializedException() {

		super("Driver Not Started Exception. Please provide Correct Path of Driver");
	}

}
