/*
 * Checked exception whose reason becomes its message and is also kept in the reason field.
 */
package com.plugin.mobility.exceptionhandlers;

public class ElementNotExistInDropDownException extends Exception{
	String reason;
	private static final long serialVersionUID = -8964044945299185499L;


	public ElementNotExistInDropDownException(String reason)
	{
		super(reason);
		this.reason = reason;
	}
}
