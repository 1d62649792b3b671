/*
 * Holds static state shared across the plugin: the adb path, device, pCloudy connector, service
 * APK names and port, recorded and playback screen sizes, match-related fields and the current
 * application. Most fields start null, empty or zero, so callers set them before use. Three static
 * helpers read this state or write to standard output.
 */
package com.valdetro.plugin.opkeyrunner;

import com.crestech.opkey.plugin.communication.contracts.functioncall.MobileApplication;
import com.plugin.mobility.MobileObject;
import com.valdetro.pcloudy.Connector;

import java.io.File;

public class _Global 
{
public static MobileObject mobileobject;	
public static String adbpath;
public static Connector pCloudyConnector;
public static String pluginLocation="";
public static String tempFolderLocation="";
public static String ServiceName="OpkeyServices.apk";
public static String ServicePackegeName="com.valdetro.opkeyandroidservice";
public static String ServicePackegeMainActivity="com.valdetro.opkeyandroidservice.OpkeyActivity";
public static int ServicePort;
public static int recorded_ScreenWidth=0;
public static  int recorded_ScreenHeight=0;
public static boolean isImageCreated=false;
public static String ObjectImagePath;
/**
 * These defaults equal the thresholds in useAdbForScreenShot, so until they are updated that check
 * returns false.
 */
public static double playback_ScreenHeight=1280.0;
public static double playback_ScreenWidth=720.0;
public static String deviceName;
public static String packegeName;
public static MobileApplication application;
public static double recObjWidth;
public static double recObjHeight;
public static int mMaxC=0;
public static int mMaxB=0;
public static int mC=0;
public static int mB=0;
public static boolean isMatch=false;
public static File  screenShotLocation=null;
/**
 * Returns true when either playback dimension exceeds its threshold. For example, height 1280 and
 * width 800 gives true because 800 > 720, while 1280 by 720 gives false.
 */
public static boolean useAdbForScreenShot()
{
	boolean useAdb=false;	
	if(playback_ScreenHeight>1280.0 || playback_ScreenWidth>720.0)
	{
		useAdb=true;
		System.out.println("Condition 1 Running");
	}
	
	return useAdb;
}

/**
 * application must be assigned first, or the getPackage call throws a NullPointerException.
 */
public static void testName()
{
printInLogs("------------- Application Pacakage------------------"+application.getPackage());
printInLogs("------------------Application Main Activity -----------"+application.getMainActivity());
}

public  static void printInLogs(Object StringToPrint)
{
	
	System.out.println(StringToPrint);
}

}
