/*
 * Checked exception with a fixed message saying the element is not of SELECT type.
 */
package com.plugin.mobility.driver.exceptions;

public class NotSelectElementException extends Exception {

	private static final long serialVersionUID = -1984993736681175013L;

	public NotSelectElementException(){
		
		super("The Element is Not of SELECT Type");
	}
}
