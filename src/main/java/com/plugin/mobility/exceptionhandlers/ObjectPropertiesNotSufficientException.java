/*
 * Checked exception with only the default constructor, so it carries no message.
 */
package com.plugin.mobility.exceptionhandlers;

public class ObjectPropertiesNotSufficientException extends Exception{

	private static final long serialVersionUID = -994583757137579150L;
	
}
