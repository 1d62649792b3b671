/*
 * Exposes device-control keywords as static methods that each return a string result. Most of them
 * pass one command held in commandLib to commandLib.runAdbCommand and return its output unchanged.
 * A few chain several calls: airplane mode with a broadcast, text entry word by word with SPACE
 * key presses between words, and orientation changes followed by a read-back check. The swipe
 * keywords take the screen size from Global and pick between two paths: when
 * GlobalVariable.onPCloudy is set they send a command string through runAdbCommandOnpCloudy, and
 * otherwise they build a local adb argument array run by Processor.startProcess. The class holds
 * no state of its own but reads shared Global fields such as adbpath, deviceName, application and
 * the playback screen size, so those must be set before any keyword runs; checked exceptions are
 * passed on to the caller.
 */
package com.valdetro.adbrunner;

import com.plugin.mobility.Global;
import com.valdetro.opkeyrunner.GlobalVariable;
import com.valdetro.pcloudy.exception.ConnectError;

import java.io.IOException;

import org.json.simple.parser.ParseException;

/**
 * Only static methods and no fields, so each call depends only on commandLib, Processor and the
 * shared Global settings at that moment.
 */
public class ADB_Keyword_lib {
	
    /**
     * Returns the raw command output as runAdbCommand gives it; nothing is parsed here, so callers
     * must interpret the text themselves.
     */
    public static String CheckAirplaneMode_Status() throws IOException, InterruptedException, ConnectError
    {
    	return commandLib.runAdbCommand(commandLib.AirplaneMode_status);
    }
    
    
	/**
	 * Runs the setting change first and the broadcast second, then joins both outputs with no
	 * separator, so the result is the two texts back to back.
	 */
	public static String SwitchAirplaneMode_ON() throws IOException, InterruptedException, ConnectError
    {
    	return commandLib.runAdbCommand(commandLib.AirplaneMode_ON)+commandLib.runAdbCommand(commandLib.SendBroadCast);
    }
    
    
	/**
	 * Same two-step order as SwitchAirplaneMode_ON, using the OFF setting before the same
	 * broadcast.
	 */
	public static String SwitchAirplaneMode_OFF() throws IOException, InterruptedException, ConnectError
    {
    	return commandLib.runAdbCommand(commandLib.AirplaneMode_OFF)+commandLib.runAdbCommand(commandLib.SendBroadCast);
    }
    
	public static String TurnMobileData_ON() throws IOException, InterruptedException, ConnectError
	   {
		return commandLib.runAdbCommand(commandLib.MobileData_ON);
	    }

	    public static String TurnMobileData_OFF() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.MobileData_OFF);
	    }
	    
	   
	    public static String TurnWifi_ON() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.turnWifiOn);
	    }
	    
	    /**
	     * Uses a different command constant from TurnWifi_ON but the same runAdbCommand path;
	     * nothing here decides which variant fits a device.
	     */
	    public static String TurnWifi_ON_UsingPcloudyService() throws  IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.turnWifiOnUsingPcloudyService);
	    }
	    
	    public static String TurnWifi_OFF() throws  IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.turnWifiOff);
	    }
	    
	    public static String TurnWifi_OFF_UsingPcloudyService() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.turnWifiOffUsingPcloudyService);
	    }
	    
	    public static String WIFI_STATUS() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.wifi_status);
	    }
	    
	    public static String TurnBlutooth_ON_Using_Command() throws IOException, InterruptedException, ConnectError {
	    	return commandLib.runAdbCommand(commandLib.turnBluetoothOn);
	    }
	    
	    public static String TurnBlutooth_OFF_Using_Command() throws IOException, InterruptedException, ConnectError {
	    	return commandLib.runAdbCommand(commandLib.turnBluetoothOff);
	    }
	    
	    /**
	     * Nothing in this method checks the device version; the caller must choose between the
	     * Above_8 and Upto_7 variants, for example by comparing the output of getMobileVersion.
	     */
	    public static String TurnBlutooth_ON_UsingPcloudyService_Above_8_Version() throws IOException, InterruptedException, ConnectError {
	    	return commandLib.runAdbCommand(commandLib.turnBluetoothOnUsingPcloudyServiceAbove8Version);
	    }
	    
	    
	    public static String TurnBlutooth_OFF_UsingPcloudyService_Above_8_Version() throws IOException, InterruptedException, ConnectError {
	    	return commandLib.runAdbCommand(commandLib.turnBluetoothOffUsingPcloudyServiceAbove8Version);
	    }
	    
	    public static String TurnBlutooth_OFF_UsingPcloudyService_Upto_7_Version() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.turnBluetoothOffUsingPcloudyServiceUpto7Version);
	    }
	    
	    public static String TurnBlutooth_ON_UsingPcloudyService_Upto_7_Version() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.turnBluetoothOnUsingPcloudyServiceUpto7Version);
	    }
	    
	    public static String BLUTOOTH_STATUS() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.bluetooth_status);
	    }
	    
	    
	    /**
	     * Each typed word and key press adds its output after a newline, so a non-empty result
	     * always starts with "\n".
	     */
	    public static String SendKeys(String value) throws IOException, InterruptedException, ConnectError
	    {
	    	String message = "";

    		if(value.contains(" "))
    		{
    			// String.split drops trailing empty strings, so "ab cd " yields ["ab","cd"] and
    			// the final space must be restored separately below.
    			String[] words = value.split(" ");
    			for(int i=0;i<words.length;i++){
        			message += "\n"+commandLib.typeText(words[i]);
        			// Presses SPACE only between words: for ["ab","cd"] it follows "ab" but not
        			// "cd".
        			if(i != words.length-1){
    					message += "\n"+commandLib.runAdbCommand(commandLib.getPressKeyCommand("SPACE"));
        			}
    			}
    			// Restores the space lost by split; "ab cd " thus becomes type "ab", SPACE, type
    			// "cd", SPACE.
    			if(value.lastIndexOf(" ") == value.length()-1)
    			{
				message += "\n"+commandLib.runAdbCommand(commandLib.getPressKeyCommand("SPACE"));
    			}     			
    		}
    		else
    		{
    		// Text without any space is typed in one call, so no key presses are added.
    		message += "\n"+commandLib.typeText(value);    		
    		}
    		return message;
	    }
	    
	    /**
	     * Follows the same word-splitting scheme as SendKeys, but words go through
	     * sendTextToPcloudy while SPACE presses still go through runAdbCommand.
	     */
	    public static String SendKeysOnPCloudy(String value) throws IOException, InterruptedException, ConnectError
	    {
	    	String message = "";

    		if(value.contains(" "))
    		{
    			String[] words = value.split(" ");
    			for(int i=0;i<words.length;i++){
        			message += "\n"+commandLib.sendTextToPcloudy(words[i]);
        			if(value.lastIndexOf(" ") == words.length-1)
        			{
    					message += "\n"+commandLib.runAdbCommand(commandLib.getPressKeyCommand("SPACE"));
        			}
        			// SPACE goes between consecutive words only; the trailing-space case is
        			// handled after the loop.
        			if(i != words.length-1){
    					message += "\n"+commandLib.runAdbCommand(commandLib.getPressKeyCommand("SPACE"));
        			}
    			}
    			if(value.lastIndexOf(" ") == value.length()-1)
    			{
				message += "\n"+commandLib.runAdbCommand(commandLib.getPressKeyCommand("SPACE"));
    			}     			
    		}
    		else
    		{
    		message += "\n"+commandLib.sendTextToPcloudy(value);    		
    		}
    		return message;
	    }
	    
	    /**
	     * Each media and volume keyword sends one key press built by getPressKeyCommand; only the
	     * key name differs between them.
	     */
	    public static String MediaPlay() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.getPressKeyCommand("MEDIA_PLAY"));
	    }
	    
	    
	    public static String MediaPause() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.getPressKeyCommand("MEDIA_PAUSE"));
	    }
	    
	    
	    public static String MediaNext() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.getPressKeyCommand("MEDIA_NEXT"));
	    }
	    
	    
	    public static String MediaPrevious() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.getPressKeyCommand("MEDIA_PREVIOUS"));
	    }
	    
	    
	    public static String MediaRewind() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.getPressKeyCommand("MEDIA_REWIND"));
	    }
	    
	    
	    public static String MediaForward() throws IOException, InterruptedException, ConnectError
	    {
	    	// The key name used here is MEDIA_FAST_FORWARD, not the method's name.
	    	return commandLib.runAdbCommand(commandLib.getPressKeyCommand("MEDIA_FAST_FORWARD"));
	    }
	    
	    
	    public static String PlayMusicOnDefaultPlayer() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.getPressKeyCommand("MUSIC"));
	    }
	    
	    public static String VolumeUp() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.getPressKeyCommand("VOLUME_UP"));
	    }
	    
	    public static String VolumeDown() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.getPressKeyCommand("VOLUME_DOWN"));
	    }
	    
	    public static String MediaStop() throws IOException, InterruptedException, ConnectError
	    {
		return commandLib.runAdbCommand(commandLib.getPressKeyCommand("MEDIA_STOP"));
	    }
	    
	    public static String VolumeMute() throws IOException, InterruptedException, ConnectError
	    {
		return commandLib.runAdbCommand(commandLib.getPressKeyCommand("VOLUME_MUTE"));
	    }
	    
	    /**
	     * Builds its own argument array instead of using a commandLib constant, because the
	     * component depends on the application loaded into Global.
	     */
	    public static String launchActivityCommand() throws IOException, InterruptedException, ConnectError
	    {
	    	Global.printInLogs("ADBPacakage>>>"+Global.application.getPackage());
	    	Global.printInLogs("ADBPacakage Main Activity>>>"+Global.application.getMainActivity());
	    	String packagename= Global.application.getPackage();
	    	String mainactivity=Global.application.getMainActivity();
	    	Global.printInLogs("<<ADBPacakage>>>"+packagename);
	    	Global.printInLogs("<<ADBPacakage Main Activity>>>"+mainactivity);
			// The -n target is "package/activity", so an app with package p and main activity a
			// starts as "p/a" on the device named by Global.deviceName.
			String[] LaunchADBCommand = 
								{ Global.adbpath+"//adb.exe"
									, "-s"
									, Global.deviceName
									, "shell"
									, "am"
									, "start"
									, "-n"
								, packagename+"/"+mainactivity
								};
			return commandLib.runAdbCommand(LaunchADBCommand);
	    }
	    
	    
	    public static String PressHome() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.PressHome);
	    }
	    
	    
	    public static String ClearApp() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.ClearApp);
	    }
	    public static String getMobileVersion() throws IOException, InterruptedException, ConnectError {
	    	return commandLib.runAdbCommand(commandLib.mobile_version);
	    }
	    	    
	    public static String getInputServicePath() throws IOException, InterruptedException, ConnectError {
	    	return commandLib.runAdbCommand(commandLib.getInputServicePath);
	    }
	    
	    /**
	     * The two rotation-off commands run before the orientation command; their outputs are
	     * discarded and only the read-back decides the result.
	     */
	    public static String landscape() throws IOException, InterruptedException, ConnectError {
	    	 //Disables Screen Auto Orientation
	    	commandLib.runAdbCommand(commandLib.DeviceRotationOff);
	    	commandLib.runAdbCommand(commandLib.Off_accelerometer);
	    	//Change Screen Orientation
	    	commandLib.runAdbCommand(commandLib.landscape);
	    	//Check if Screen is in Correct Orientation
	    	if(rotationStatus().equals("LANDSCAPE"))
	    		return "Pass";
	    	else 
	    		return "Fail";
	    }
	    
	    /**
	     * Same sequence as landscape, with the portrait command and a PORTRAIT read-back.
	     */
	    public static String potrait() throws IOException, InterruptedException, ConnectError {
	    	//Disables Screen Auto Orientation
	    	commandLib.runAdbCommand(commandLib.DeviceRotationOff);
	    	commandLib.runAdbCommand(commandLib.Off_accelerometer);
	    	
	    	//Change Screen Orientation
	    	commandLib.runAdbCommand(commandLib.potrait);
	    	//Check if Screen is in Correct Orientation
	    	if(rotationStatus().equals("PORTRAIT"))
	    		return "Pass";
	    	else 
	    		return "Fail";
	    }
	    
	    /**
	     * Reads the orientation from the input dump rather than from the command that set it, so
	     * the check reflects the device's actual state.
	     */
	    public static  String rotationStatus() throws IOException, InterruptedException, ConnectError {
	    	String result = commandLib.runAdbCommand(commandLib.dumpsysInput);
	         
	    	if(result!=null){
	    	if(	result.contains("SurfaceOrientation:")){
	    	 // Takes the label plus exactly one following character, so only a single-digit value
	    	 // is compared.
	    	 String SurfaceOrientation = result.substring(result.indexOf("SurfaceOrientation: "),result. indexOf("SurfaceOrientation: ") + "SurfaceOrientation: ".length() + 1);
	    	 // Values 0 and 2 map to PORTRAIT and 1 and 3 to LANDSCAPE; any other character, a
	    	 // missing label, or null output gives "Fail To Get Orientation".
	    	 if (SurfaceOrientation.equals("SurfaceOrientation: 0")) return "PORTRAIT";    
	    	 
	    	 else if (SurfaceOrientation.equals("SurfaceOrientation: 1")) return "LANDSCAPE"; 
	    	 
	    	 else if (SurfaceOrientation.equals("SurfaceOrientation: 2")) return "PORTRAIT"; 
	    	
	    	 else if (SurfaceOrientation.equals("SurfaceOrientation: 3")) return "LANDSCAPE"; 
	    	 else return "Fail To Get Orientation";
	    	}
	    	else return "Fail To Get Orientation";
	    	}
	    	else return "Fail To Get Orientation";
	    	}  
	   
	    
	    /**
	     * Like the other toggles, returns the command output without checking the new state;
	     * GPS_STATUS is the separate way to read it.
	     */
	    public static String SwitchGps_OFF() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.GpsOff_Gps);
	    }
	    
	    public static String SwitchGps_ON() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.GpsOn);
	    }
	    
		public static String GPS_STATUS() throws IOException, InterruptedException, ConnectError
		{
		return commandLib.runAdbCommand(commandLib.gps_status);
		}
	    
		/**
		 * Runs the same mobile_version command as getMobileVersion, so both return the same text.
		 */
		public static String MOBILE_VERSION() throws IOException, InterruptedException, ConnectError
		{
		return commandLib.runAdbCommand(commandLib.mobile_version);
		}
	    
		/**
		 * Swipes from the middle of the width/height area towards the direction (up, down, left, right);
		 * returns "Fail" for any other direction.
		 */
		public static String swipeOnObject(Integer width,Integer height,String direction) throws IOException, InterruptedException, ConnectError {
			Global.printInLogs("[Swipe Towards] ");
			if(direction.equalsIgnoreCase("up")) {
				// Integer division sets the start at the center; for width 1080 and height 1920 an
				// up swipe goes from (540,960) to (540,10).
				return commandLib.swipeEvents((width/2), (height/2),(width/2), 10.0,0);
			}else if(direction.equalsIgnoreCase("down")) {
				// The end point stays 10 pixels inside the edge: 1920 gives an end y of 1910.
				return commandLib.swipeEvents((width/2), (height/2),width/2,height-10 ,0);
			}else if(direction.equalsIgnoreCase("left")) {
				return commandLib.swipeEvents((width/2), (height/2), 10.0, (height/2),0);
			}
			else if(direction.equalsIgnoreCase("right")) {
				// For width 1080 the end x is 1070, which mirrors the 10-pixel margin of the left
				// swipe.
				return commandLib.swipeEvents((width/2), (height/2), (width-10), (height/2),0);
			}else {
				// Unknown directions send nothing and return "Fail", unlike Swipe and
				// SwipeTowards, which return "Pass".
				return "Fail";
			}}
		/**
		 * Computes the same center start, edge end points and final 0 argument as swipeOnObject
		 * for each direction.
		 */
		public static String swipeTowards(Integer width,Integer height,String direction) throws IOException, InterruptedException, ConnectError {
			Global.printInLogs("[Swipe Towards] ");
			if(direction.equalsIgnoreCase("up")) {
				return commandLib.swipeEvents((width/2), (height/2), (width/2), (10.0),0);
			}else if(direction.equalsIgnoreCase("down")) {
				return commandLib.swipeEvents((width/2), (height/2), (width/2), (height-10),0);
			}else if(direction.equalsIgnoreCase("left")) {
				return commandLib.swipeEvents((width/2), (height/2), 10.0,(height/2),0);
			}
			else if(direction.equalsIgnoreCase("right")) {
				return commandLib.swipeEvents((width/2), (height/2), (width-10), (height/2),0);
			}else {
				return "Fail";
			}
		}
		public static String Swipe(String direction) throws IOException, InterruptedException, ParseException, ConnectError {
			// The screen size comes from Global instead of parameters, so it must be set before
			// the call; the int cast drops any fraction.
			Integer w = (int) Global.playback_ScreenWidth;
			Integer h = (int) Global.playback_ScreenHeight;

			if(GlobalVariable.onPCloudy){
				Global.printInLogs("[pCloudy] : Swiping");
				
				
					// With w=1080 and h=1920, up goes from (540,1440) to (540,960) and down from
					// (540,480) to (540,960), each over 150 ms.
					if(direction.equalsIgnoreCase("up")) {
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2)+" "+((h/2)+(h/4))+" "+(w/2)+" "+(h/2)+" "+150);
					}else if(direction.equalsIgnoreCase("down")) {
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2)+" "+(h/4)+" "+(w/2)+" "+(h/2)+" "+150);
					}else if(direction.equalsIgnoreCase("left")) {
						// Left starts at three quarters of the width, (810,960), and ends 10
						// pixels from the left edge; right starts at (270,960) and ends at
						// (1070,960).
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2+w/4)+" "+(h/2)+" "+10+" "+(h/2)+" "+150);
					}
					else if(direction.equalsIgnoreCase("right")) {
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/4)+" "+(h/2)+" "+(w-10)+" "+h/2+" "+150);
					}
					else if(direction.equalsIgnoreCase("upmost")) {
						// The "most" variants span edge to edge with 10-pixel margins: upmost
						// drags from y 10 to y 1910, and downmost reverses it.
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2)+" "+(10)+" "+(w/2)+" "+(h-10)+" "+150);
					}else if(direction.equalsIgnoreCase("downmost")) {
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2)+" "+(h-10)+" "+(w/2)+" "+(10)+" "+150);	
					}else if(direction.equalsIgnoreCase("leftmost")) {
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(10)+" "+(h/2)+" "+(w-10)+" "+h/2+" "+150);
					}else if(direction.equalsIgnoreCase("rightmost")) {
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w-10)+" "+(h/2)+" "+(10)+" "+h/2+" "+150);
					}
					else if(direction.equalsIgnoreCase("top")) {
						// "top" sends the same swipe twice, from a quarter of the height to 10
						// pixels above the bottom, with no duration argument.
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2)+" "+(h/4)+" "+(w/2)+" "+(h-10));	
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2)+" "+(h/4)+" "+(w/2)+" "+(h-10));	
					}
			}else{
				Global.printInLogs("[Local] : Swiping");
					
					if(direction.equalsIgnoreCase("up")) {
						// The local path calls adb with -s and Global.deviceName, so the target
						// device comes from shared state rather than from the direction.
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/2)+"",((h/2)+(h/4))+"",(w/2)+"",(h/2)+"",150+""};
						Processor.startProcess(SwipeCommand,true);	
					}else if(direction.equalsIgnoreCase("down")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/2)+"",(h/4)+"",(w/2)+"",(h/2)+"",150+""};
						Processor.startProcess(SwipeCommand,true);
					}else if(direction.equalsIgnoreCase("left")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/2+w/4)+"",(h/2)+"",10+"",(h/2)+"",150+""};
						Processor.startProcess(SwipeCommand,true);
					}
					else if(direction.equalsIgnoreCase("right")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/4)+"",(h/2)+"",(w-10)+"",h/2+"",150+""};
						Processor.startProcess(SwipeCommand,true);
					}
					else if(direction.equalsIgnoreCase("upmost")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/2)+"",(10)+"",(w/2)+"",(h-10)+"",150+""};
						Processor.startProcess(SwipeCommand,true);
					}else if(direction.equalsIgnoreCase("downmost")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/2)+"",(h-10)+"",(w/2)+"",(10)+"",150+""};
						Processor.startProcess(SwipeCommand,true);
					}else if(direction.equalsIgnoreCase("leftmost")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",10+"",h/2+"",(w-10)+"",(h/2)+"",150+""};
						Processor.startProcess(SwipeCommand,true);
					}else if(direction.equalsIgnoreCase("rightmost")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w-10)+"",h/2+"",10+"",(h/2)+"",150+""};	
						Processor.startProcess(SwipeCommand,true);
					}
					else if(direction.equalsIgnoreCase("top")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/2)+"",(h/4)+"",(w/2)+"",(h-10)+""};	
						// Both runs reuse the same array, so the second swipe repeats the first
						// exactly.
						Processor.startProcess(SwipeCommand,true);
						Processor.startProcess(SwipeCommand,true);
					}
			}
			// Returns "Pass" for every direction, including ones that match no branch and send
			// nothing, so the result does not show whether a swipe ran.
			return "Pass";
		}

		/**
		 * Swipes the complete screen towards the direction, e.g. up, down, right, left.
		 */
		public static String SwipeTowards(String direction) throws IOException, InterruptedException, ParseException, ConnectError {
			// Uses the same coordinate scheme as Swipe except that up and down run to the screen
			// edge and each swipe lasts 1000 ms.
			Integer w = (int) Global.playback_ScreenWidth;
			Integer h = (int) Global.playback_ScreenHeight;

			if(GlobalVariable.onPCloudy){
				Global.printInLogs("[pCloudy] : Swiping");
				
				
					if(direction.equalsIgnoreCase("up")) {
						// With w=1080 and h=1920, up goes from (540,1440) to (540,10), a longer
						// travel than Swipe's end point of (540,960).
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2)+" "+((h/2)+(h/4))+" "+(w/2)+" "+(10)+" "+1000);
					}else if(direction.equalsIgnoreCase("down")) {
						// Down starts at a quarter of the height, (540,480), and ends at
						// (540,1910).
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2)+" "+(h/4)+" "+(w/2)+" "+(h-10)+" "+1000);
					}else if(direction.equalsIgnoreCase("left")) {
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2+w/4)+" "+(h/2)+" "+10+" "+(h/2)+" "+1000);
					}
					else if(direction.equalsIgnoreCase("right")) {
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/4)+" "+(h/2)+" "+(w-10)+" "+(h/2)+" "+1000);
					}
					else if(direction.equalsIgnoreCase("upmost")) {
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2)+" "+(10)+" "+(w/2)+" "+(h-10)+" "+1000);
					}else if(direction.equalsIgnoreCase("downmost")) {
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2)+" "+(h-10)+" "+(w/2)+" "+(10)+" "+1000);	
					}else if(direction.equalsIgnoreCase("leftmost")) {
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(10)+" "+(h/2)+" "+(w-10)+" "+(h/2)+" "+1000);
					}else if(direction.equalsIgnoreCase("rightmost")) {
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w-10)+" "+(h/2)+" "+(10)+" "+(h/2)+" "+1000);
					}
					else if(direction.equalsIgnoreCase("top")) {
						// As in Swipe, "top" repeats one swipe twice with no duration.
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2)+" "+(h/4)+" "+(w/2)+" "+(h-10));	
						commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+(w/2)+" "+(h/4)+" "+(w/2)+" "+(h-10));	
					}
			}else{
				Global.printInLogs("[Local] : Swiping");
					
					if(direction.equalsIgnoreCase("up")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/2)+"",((h/2)+(h/4))+"",(w/2)+"",10+"",1000+""};
						Processor.startProcess(SwipeCommand,true);	
					}else if(direction.equalsIgnoreCase("down")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/2)+"",(h/4)+"",(w/2)+"",(h-10)+"",1000+""};
						Processor.startProcess(SwipeCommand,true);
					}else if(direction.equalsIgnoreCase("left")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/2+w/4)+"",(h/2)+"",10+"",(h/2)+"",1000+""};
						Processor.startProcess(SwipeCommand,true);
					}
					else if(direction.equalsIgnoreCase("right")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/4)+"",(h/2)+"",(w-10)+"",(h/2)+"",1000+""};
						Processor.startProcess(SwipeCommand,true);
					}
					else if(direction.equalsIgnoreCase("upmost")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/2)+"",(10)+"",(w/2)+"",(h-10)+"",1000+""};
						Processor.startProcess(SwipeCommand,true);
					}else if(direction.equalsIgnoreCase("downmost")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/2)+"",(h-10)+"",(w/2)+"",(10)+"",1000+""};
						Processor.startProcess(SwipeCommand,true);
					}else if(direction.equalsIgnoreCase("leftmost")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",10+"",h/2+"",(w-10)+"",(h/2)+"",1000+""};
						Processor.startProcess(SwipeCommand,true);
					}else if(direction.equalsIgnoreCase("rightmost")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w-10)+"",h/2+"",10+"",(h/2)+"",1000+""};	
						Processor.startProcess(SwipeCommand,true);
					}
					else if(direction.equalsIgnoreCase("top")) {
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",(w/2)+"",(h/4)+"",(w/2)+"",(h-10)+""};	
						Processor.startProcess(SwipeCommand,true);
						Processor.startProcess(SwipeCommand,true);
					}
			}
			// As in Swipe, "Pass" is returned whatever the direction.
			return "Pass";
		}
		/**
		 * Takes exact start and end points instead of a direction, so the caller must keep them
		 * within the screen.
		 */
		public static String SwipeOn(double x,double y,double x1,double y1) throws IOException, InterruptedException, ParseException, ConnectError {

			if(GlobalVariable.onPCloudy){
				Global.printInLogs("[pCloudy] : Swiping");
				// Doubles are joined as Java prints them, so x=540 appears as "540.0" in the
				// command text.
				commandLib.runAdbCommandOnpCloudy( "adb shell input swipe "+x+" "+y+" "+x1+" "+y1+" "+1000);
			}else{
				Global.printInLogs("[Local] : Swiping");
					
						String[] SwipeCommand = {Global.adbpath+"//adb.exe",
								"-s",
								Global.deviceName,
								"shell",
								"input"," swipe",x+"",y+"",x1+"",y1+"",1000+""};
						Processor.startProcess(SwipeCommand,true);	
			}
			// Always returns "Pass"; failures show only as thrown exceptions.
			return "Pass";
		}

	    // Keeps only the part before the first ".", e.g. "8.1.0" becomes "8".
	    public static String getVersionAfterRemovingFloatingPoints(String version)
	    {
	    	if(!version.contains("."))
	    		return version;
	    	// Cuts at the last dot on each pass, so "8.1.0" first becomes "8.1"; a string starting
	    	// with "." ends up empty.
	    	while(version.contains("."))
	    	{
	    		version = version.substring(0, version.lastIndexOf("."));
	    	}
	    	return version;
	    }

	    /**
	     * One delegation to the hideKeyboard command, with its output returned as is.
	     */
	    public static String HideKeyboard() throws IOException, InterruptedException, ConnectError
	    {
	    	return commandLib.runAdbCommand(commandLib.hideKeyboard);
	    	
	    }

}
