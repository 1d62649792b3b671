// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.exceptionhandling;

public class ArgumentDataMissingException extends Exception {

	public ArgumentDataMissingException(String message) {
		super(message);
	}
}
