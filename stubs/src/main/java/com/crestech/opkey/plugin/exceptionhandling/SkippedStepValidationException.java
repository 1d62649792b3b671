// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.exceptionhandling;

public class SkippedStepValidationException extends Exception {

	public SkippedStepValidationException(String message) {
		super(message);
	}
}
