// Stand-in for pCloudy's connector (com.valdetro.pcloudy): the error its calls throw.
package com.valdetro.pcloudy.exception;

public class ConnectError extends Exception {
	public ConnectError(String message) {
		super(message);
	}

	public ConnectError(String message, Throwable cause) {
		super(message, cause);
	}
}
