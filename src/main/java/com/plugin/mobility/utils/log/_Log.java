/*
 * Declares an empty class, with no fields, constructors or methods.
 */
package com.plugin.mobility.utils.log;

public class _Log {
}
