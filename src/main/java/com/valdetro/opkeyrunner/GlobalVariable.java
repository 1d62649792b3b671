/*
 * Static fields shared by the whole process hold the pCloudy connection, token, booking and device
 * details, and a thread reference.
 */
package com.valdetro.opkeyrunner;

import com.valdetro.pcloudy.Connector;
import com.valdetro.pcloudy.dto.appium.booking.BookingDtoDevice;
import com.valdetro.pcloudy.dto.generic.BookingDtoResult;

public class GlobalVariable {

	/**
	 * Stays false until some code sets it.
	 */
	public static boolean onPCloudy = false;
	public static Connector Globalconnection;
	public static String GlobalpCloudyAuthToken;
	public static BookingDtoResult GlobalbookingDto;
	/**
	 * Created when the class loads, so unlike the other reference fields it does not start as
	 * null.
	 */
	public static BookingDtoDevice GlobaldeviceDto = new BookingDtoDevice();
	public static String GLobalpCloudyApiEndpoint;
	public static String GlobalpCloudyBookedDeviceFullName;
	public static int GlobalpCloudyBookedDeviceRID;
	public static String GLobalpCloudyPDriveFile;
	public static Integer GlobalRID;
	public static Thread UiAutomator;
}
