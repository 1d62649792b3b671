/*
 * Checked exception that carries only the message given to its constructor.
 */
package com.plugin.mobility.exceptionhandlers;

public class MethodNotSupportedException extends Exception {

	private static final long serialVersionUID = -6274477706578446198L;

	public MethodNotSupportedException(String msg){
		super(msg);
	}
	
}
