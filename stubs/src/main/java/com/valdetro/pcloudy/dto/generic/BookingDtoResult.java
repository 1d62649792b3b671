// Stand-in for pCloudy's connector (com.valdetro.pcloudy): a booked device.
package com.valdetro.pcloudy.dto.generic;

public class BookingDtoResult {
	public int rid;
}
