// Stand-in for pCloudy's connector (com.valdetro.pcloudy): the device an adb command runs on.
package com.valdetro.pcloudy.dto.appium.booking;

public class BookingDtoDevice {
	public int rid;
}
