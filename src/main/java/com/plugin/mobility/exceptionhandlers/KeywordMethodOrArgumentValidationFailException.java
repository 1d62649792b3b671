/*
 * Pairs a validation failure message with the ResultCodes value to report for it. The code is
 * fixed when the exception is built and read back through getErrorCode.
 */
package com.plugin.mobility.exceptionhandlers;

import com.crestech.opkey.plugin.ResultCodes;

public class KeywordMethodOrArgumentValidationFailException extends Exception {

	private static final long serialVersionUID = 1L;

	private final ResultCodes errorCode;

	public KeywordMethodOrArgumentValidationFailException(String message, ResultCodes errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public ResultCodes getErrorCode() {
		return errorCode;
	}
}
