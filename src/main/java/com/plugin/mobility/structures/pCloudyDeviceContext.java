/*
 * Mutable holder for a pCloudy connector, auth token, booked device, API endpoint and device full
 * name.
 */
package com.plugin.mobility.structures;

import com.valdetro.pcloudy.Connector;
import com.valdetro.pcloudy.dto.generic.BookingDtoResult;

public class pCloudyDeviceContext {
	public Connector connector;
	public String authToken;
	public BookingDtoResult bookedDevice;
	public String pCloudyApiEndpoint;
	public String deviceFullName;
}
