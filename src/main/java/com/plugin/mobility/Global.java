/*
 * Holds process-wide static state read and written across the plugin. This covers file and service
 * locations, recorded and playback screen geometry, the execution mode, adb paths and the cloud
 * device context with its connector. It also offers logging helpers and a lookup of the current
 * session's driver. MobileObject checks pCloudyContext here to choose between a direct socket and
 * the cloud connector, so setting that field changes how every command travels.
 */
package com.plugin.mobility;

import com.crestech.opkey.plugin.communication.contracts.functioncall.MobileApplication;
import com.crestech.opkey.plugin.contexts.Context;
import com.plugin.mobility.driver.MODE;
import com.plugin.mobility.driver.interfaces.IWebDriver;
import com.plugin.mobility.structures.pCloudyDeviceContext;
import com.valdetro.pcloudy.Connector;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Global {

    public static String pluginLocation="";
    public static String tempFolderLocation="";
    public static String ServiceName="OpkeyServices.apk";
    public static String ServicePackegeName="com.valdetro.opkeyandroidservice";
    public static String ServicePackegeMainActivity="com.valdetro.opkeyandroidservice.OpkeyActivity";
    public static MobileObject mobileObject=null;

    public static String bundleId;
    public static String iosBundleName;
    public static int ServicePort;
    public static String packegeName;
    
    public static int recorded_ScreenWidth=0;
    public static int recorded_ScreenHeight=0;
    public static String ObjectImagePath;
    /**
     * These defaults equal the thresholds in useAdbForScreenShot, so the defaults alone make it
     * return false.
     */
    public static double playback_ScreenHeight = 1280.0;
    public static double playback_ScreenWidth = 720.0;
    public static double recObjWidth;
    public static double recObjHeight;
    public static int mMaxC = 0;
    public static int mMaxB = 0;
    public static int mC = 0;
    public static int mB = 0;
    public static boolean isMatch = false;
    public static MODE executionMode=MODE.NATIVE;
    public static String screenResolution="720x1280";
    public static String mobileArchitecture="armeabi-v7";
    public static String vncBinaries="/data/local/tmp/";
    public static String mobilesdk="20";



    /////////////// adb path//////////
	public static String adbpath;
	public static String libdevicepath;
	public static pCloudyDeviceContext pCloudyContext=null;

	
    public static File screenShotLocation = null;
    public static boolean enableDynamicLoading = true;

    
	public static MobileApplication application ;
	public static String deviceName;
	/**
	 * True only when a playback dimension exceeds 1280 high or 720 wide; 1920x1080 gives true,
	 * 1280x720 gives false.
	 */
	public static boolean useAdbForScreenShot() {
		if (playback_ScreenHeight > 1280 || playback_ScreenWidth > 720) {
			System.out.println("Condition 1 Running");
			return true;
		}
		return false;
	}
	public static String UDID;


	public static Connector pCloudyConnector;

	/// Utils
	public static void printInLogs(String stringToPrint,Throwable ex)
	{
		// The exception is appended through its toString after a single space.
		printInLogs(stringToPrint + " " + ex);
	}
	
	public static void printInLogs (Object stringToPrint)
	{
		// hh is a 12-hour field with no AM/PM marker, so the same timestamp recurs twice a day.
		DateFormat df = new SimpleDateFormat("hh:mm:ss:SSS");
		System.out.println("["+df.format(new Date())+"]"+"           " +stringToPrint);
	}
	
	public static IWebDriver findDriver() {
	   // The cast throws ClassCastException if the session's tool is not an IWebDriver.
	   return (IWebDriver) Context.session().getTool();
	}

	public static void printInLogs(Exception e) {
		// Prints the stack trace to standard output with no timestamp.
		e.printStackTrace(System.out);
		
	}

}
