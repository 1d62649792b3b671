// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin;

public enum ResultCodes {
	ERROR_ARGUMENT_DATA_INVALID(1), ERROR_ARGUMENT_DATA_MISSING(2), ERROR_CONNECTION_FAILURE(3), ERROR_METHOD_NOT_FOUND(4),
	ERROR_OBJECT_NOT_FOUND(5), ERROR_TEXT_NOT_FOUND(6), ERROR_TIMEOUT(7), ERROR_UNHANDLED_EXCEPTION(8),
	ERROR_UNSATISFIED_DEPENDENCIES(9), ERROR_UNSUPPORTED_OPERATION(10), ERROR_USER_ASSERTED_FAILURE(11),
	ERROR_VERIFICATION_FAILLED(12);

	private final int code;

	ResultCodes(int code) {
		this.code = code;
	}

	public int Code() {
		return code;
	}
}
