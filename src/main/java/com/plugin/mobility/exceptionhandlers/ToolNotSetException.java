/*
 * Checked exception with only the default constructor, so it carries no message; the keyword
 * methods declare it.
 */
package com.plugin.mobility.exceptionhandlers;

public class ToolNotSetException extends Exception {

	private static final long serialVersionUID = 2532415913865504703L;

}
