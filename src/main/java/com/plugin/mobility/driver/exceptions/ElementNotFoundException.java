/*
 * Checked exception carrying a fixed message that no element matched the defined property.
 */
package com.plugin.mobility.driver.exceptions;

public class ElementNotFoundException extends Exception{

	private static final long serialVersionUID = -4803182290561497506L;

	public ElementNotFoundException()
	{
		
		super("Element not found by defined property");
	}
}
