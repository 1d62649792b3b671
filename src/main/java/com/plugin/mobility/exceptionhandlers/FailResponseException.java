/*
 * Checked exception that carries only the message passed to its constructor.
 */
package com.plugin.mobility.exceptionhandlers;

public class FailResponseException extends Exception{

	private static final long serialVersionUID = 6950909044712767910L;

	public FailResponseException(String msg)
	{
		super(msg);
	}

}
