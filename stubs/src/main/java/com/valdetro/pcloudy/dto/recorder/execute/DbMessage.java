// Stand-in for pCloudy's connector (com.valdetro.pcloudy): one message to/from the app service, by serial number.
package com.valdetro.pcloudy.dto.recorder.execute;

public class DbMessage {
	public int serial_number;
	public String message;

	public DbMessage(int serial_number, String message) {
		this.serial_number = serial_number;
		this.message = message;
	}
}
