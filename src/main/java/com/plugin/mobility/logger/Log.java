/*
 * Static logging facade that forwards a message, optionally with a throwable, to
 * Global.printInLogs.
 */
package com.plugin.mobility.logger;

import com.plugin.mobility.Global;

public class Log {

	public static void print(String stringToPrint) {
		Global.printInLogs(stringToPrint);
	}

	public static void print(String stringToPrint, Throwable tw) {
		Global.printInLogs(stringToPrint, tw);
	}
}
