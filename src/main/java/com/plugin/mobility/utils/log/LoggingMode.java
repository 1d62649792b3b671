/*
 * Declares the two logging modes as enum constants, debug and verbos.
 */
package com.plugin.mobility.utils.log;

public enum LoggingMode {
	debug, verbos;
}
