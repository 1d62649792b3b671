/*
 * Builds adb command lines for one Android device and runs them through either the local adb
 * executable or the pCloudy connection held in GlobalVariable. The static command arrays, and the
 * adb path, device name and package they embed, are fixed when the class initializes. Global must
 * therefore hold those values by then. runAdbCommand checks GlobalVariable.onPCloudy on each call
 * and routes accordingly. GetAllPackages, portForward, installVNCServer and the capture steps in
 * screenShot call ProcessBuilder or Processor directly, so they always use the local adb.
 */
package com.valdetro.adbrunner;

import com.plugin.mobility.Global;
import com.plugin.mobility.Utility;
import com.valdetro.opkeyrunner.GlobalVariable;
import com.valdetro.pcloudy.dto.screenshot.CaptureDeviceScreenshotDto;
import com.valdetro.pcloudy.exception.ConnectError;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class commandLib {

	/**
	 * These values are read from Global once, at class initialization. Later changes to Global do
	 * not reach these fields or the arrays built from them.
	 */
	public static String adbpath = Global.adbpath+"//adb.exe";
	public static String deviceName = Global.deviceName;
	public static String packagename = Global.application.getPackage();
	static int freeport = 0;
	public static String keycode_prefix = "KEYCODE_";
	/**
	 * Static initializers run in source order, so adbpath, deviceName and packagename are already
	 * set when each template below is built. Each template starts with adb -s deviceName, so it
	 * targets that one device.
	 */
	public static String GoBackCommand[] = { adbpath, "-s", deviceName, "shell", "input", "keyevent", "KEYCODE_BACK" };
	public static String DialButton[] = { adbpath, "-s", deviceName, "shell", "input", "keyevent", "KEYCODE_CALL" };
	public static String Wifi[] = { adbpath, "-s", deviceName, "shell", "input", "keyevent", "" };
	public static String AirplaneMode_status[] = { adbpath, "-s", deviceName, "shell", "settings", "get", "global",
			"airplane_mode_on" };
	public static String AirplaneMode_ON[] = { adbpath, "-s", deviceName, "shell", "settings", "put", "global",
			"airplane_mode_on", "1" };
	public static String AirplaneMode_OFF[] = { adbpath, "-s", deviceName, "shell", "settings", "put", "global",
			"airplane_mode_on", "0" };
	public static String MobileData_ON[] = { adbpath, "-s", deviceName, "shell", "svc", "data", "enable" };
	public static String MobileData_OFF[] = { adbpath, "-s", deviceName, "shell", "svc", "data", "disable" };
	public static String SendBroadCast[] = { adbpath, "-s", deviceName, "shell", "am", "broadcast", "-a",
			"android.intent.action.AIRPLANE_MODE" };
	public static String PressHome[] = { adbpath, "-s", deviceName, "shell", "input", "keyevent", "KEYCODE_HOME" };
	public static String getALLPackages[] = { adbpath, "-s", deviceName, "shell", "pm", "list", "packages" };
	/**
	 * This uses the package captured at class load, not whatever Global.application holds later.
	 */
	public static String ClearApp[] = { adbpath, "-s", deviceName, "shell", "pm", "clear", packagename };
	public static String potrait[] = { adbpath, "-s", deviceName, "shell", "settings", "put", "system",
			"user_rotation", "0" };
	public static String landscape[] = { adbpath, "-s", deviceName, "shell", "settings", "put", "system",
			"user_rotation", "3" };
	public static String Off_accelerometer[] = { adbpath, "-s", deviceName, "shell", "settings", "put",
			"system", "accelerometer_rotation", "0" };
	public static String dumpsysInput[] = { adbpath, "-s", deviceName, "shell", "dumpsys", "input" };
	public static String DeviceRotationOff[] = { adbpath, "-s", deviceName, "shell", "content", "insert", "--uri",
			"content://settings/system", "--bind", "name:s:accelerometer_rotation", "--bind value:i:0" };
	public static String GpsOn[] = { adbpath, "-s", deviceName, "shell", "settings", "put", "secure",
			"location_providers_allowed", "+gps" };
	public static String GpsOff_Gps[] = { adbpath, "-s", deviceName, "shell", "settings", "put", "secure",
			"location_providers_allowed", "-gps" };
	public static String gps_status[] = { adbpath, "-s", deviceName, "shell", "settings", "get", "secure",
			"location_providers_allowed" };
	public static String GpsOff_Network[] = { adbpath, "-s", deviceName, "shell", "settings", "put", "secure",
			"location_providers_allowed", "-network" };
	public static String screenSize[] = { adbpath, "-s", deviceName, "shell", "wm", "size" };
	public static String getRecentMessage[] = { adbpath, "-s", deviceName, "shell", "cat", "sdcard/swapbox/otp.txt" };
	public static String RM_OTP_COMMAND[] = { adbpath, "-s", deviceName, "shell", "rm","sdcard/swapbox/otp.txt" };
	public static String getRecentToastMessage[] = { adbpath, "-s", deviceName, "shell", "cat", "sdcard/swapbox/toast.txt" };
	public static String RM_Toast_COMMAND[] = { adbpath, "-s", deviceName, "shell", "rm", "sdcard/swapbox/toast.txt" };
	/**
	 * settings put replaces the whole enabled_accessibility_services value, so any other service
	 * enabled there is dropped.
	 */
	public static String SetAccessability_COMMAND[] = { adbpath, "-s", deviceName, "shell", "settings", "put", "secure",
		"enabled_accessibility_services", "com.pcloudy.smsread/.pCloudyAccessibilityService" };
	// wifi Service
	public static String turnWifiOn[] = { adbpath, "-s", deviceName, "shell", "am", "startservice", "--user", "0", "-n",
			"com.pcloudy.services/.wifiservice", "--ei", "op", "0" };
	/**
	 * Each wifi and bluetooth service pair differs only in the op extra and in startservice versus
	 * start-foreground-service. The op extra is 0 in the on variants and 1 in the off ones.
	 */
	public static String turnWifiOnUsingPcloudyService[] = { adbpath, "-s", deviceName, "shell", "am", "start-foreground-service", "--user", "0", "-n",
			"com.pcloudy.services/.wifiservice", "--ei", "op", "0" };
	public static String turnWifiOff[] = { adbpath, "-s", deviceName, "shell", "am", "startservice", "--user", "0", "-n",
			"com.pcloudy.services/.wifiservice", "--ei", "op", "1" };
	public static String turnWifiOffUsingPcloudyService[] = { adbpath, "-s", deviceName, "shell", "am", "start-foreground-service", "--user", "0", "-n",
			"com.pcloudy.services/.wifiservice", "--ei", "op", "1" };
	public static String wifi_status[] = { adbpath, "-s", deviceName, "shell", "settings","get", "global","wifi_on" };
	public static String turnBluetoothOn[] = { adbpath, "-s", deviceName, "shell", "am","start","-a", "android.bluetooth.adapter.action.REQUEST_ENABLE" };
	// Bluetooth Service
	public static String turnBluetoothOnUsingPcloudyServiceAbove8Version[] = { adbpath, "-s", deviceName, "shell", "am","start-foreground-service","--user","0","-n", "com.pcloudy.services/.bluetoothservice","--ei","op","0"};
	public static String turnBluetoothOffUsingPcloudyServiceAbove8Version[] = { adbpath, "-s", deviceName, "shell", "am","start-foreground-service","--user","0","-n", "com.pcloudy.services/.bluetoothservice","--ei","op","1"};
	public static String turnBluetoothOnUsingPcloudyServiceUpto7Version[] = { adbpath, "-s", deviceName, "shell", "am","startservice","--user","0","-n", "com.pcloudy.services/.bluetoothservice","--ei","op","0"};
	public static String turnBluetoothOffUsingPcloudyServiceUpto7Version[] = { adbpath, "-s", deviceName, "shell", "am","startservice","--user","0","-n", "com.pcloudy.services/.bluetoothservice","--ei","op","1"};
	public static String turnBluetoothOff[] = { adbpath, "-s", deviceName, "shell", "am","start","-a", "android.bluetooth.adapter.action.REQUEST_DISABLE" };
	public static String bluetooth_status[] = { adbpath, "-s", deviceName, "shell", "settings","get", "global","bluetooth_on" };
	public static String mobile_version[] = { adbpath, "-s", deviceName,"shell", "getprop", "ro.build.version.release"};
	public static String getInputServicePath[] = {adbpath, "-s", deviceName, "shell", "pm", "path","com.pcloudy.services"};
	public static String hideKeyboard[] = {adbpath, "-s", deviceName, "shell","input","keyevent","111"};

	/**
	 * Global.application must be non-null, since it is logged on every call. On pCloudy, the array
	 * goes through Utility.convertCommandForpCloudy and Utility.ArrayToString and is sent as one
	 * string. Otherwise it runs unchanged on the local adb. swipeEvents, touchEvents, sendText and
	 * sendTextToPcloudy all route through here.
	 */
	public static String runAdbCommand(String[] command) throws IOException, InterruptedException, ConnectError {
		Global.printInLogs("RunADBPacakage>>>" + Global.application.getPackage());
		Global.printInLogs("RunADBPacakage Main Activity>>>" + Global.application.getMainActivity());
		if (GlobalVariable.onPCloudy) {
			Global.printInLogs("[Running Command On pCloudy]--1");
			return runAdbCommandOnpCloudy(Utility.ArrayToString(Utility.convertCommandForpCloudy(command)));
		}
			
		else {
			Global.printInLogs("[Running Command On Local]--1");
			Global.printInLogs("Command is "+command);
			return runAdbCommandOnLocal(command);
		}
	}

	/**
	 * Always runs locally, whatever onPCloudy says. Each line loses its package: prefix, so
	 * package:com.example.app becomes com.example.app. Any exception becomes a null return, so
	 * callers must check for null.
	 */
	public static ArrayList<String> GetAllPackages() throws IOException, InterruptedException, ConnectError {
		try {
			Global.printInLogs("[Packeges ]Accessing All Application List");
			ArrayList<String> packages = new ArrayList<String>();
			ProcessBuilder builder = new ProcessBuilder(getALLPackages);
			Process process = builder.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			Global.printInLogs(builder.command());
			String line;
			// Output is read to its end before waitFor, so a large listing cannot fill the pipe
			// and leave the child process blocked.
			while ((line = reader.readLine()) != null) {
				packages.add(line.replace("package:", ""));
			}
			reader.close();
			process.waitFor();
			return packages;
		} catch (Exception e) {
			Global.printInLogs(e);
			return null;
		}
	}

	public static String runAdbCommandOnLocal(String[] command) throws IOException, InterruptedException {
		Global.printInLogs("[Running Command On Local]--1.1");
		return Processor.startProcess(command, true);
	}

	/**
	 * Copies GlobalRID into the shared device DTO before each request. The DTO, auth token and
	 * connection must already be set in GlobalVariable.
	 */
	public static String runAdbCommandOnpCloudy(String adbCommand) throws IOException, ConnectError {
		Global.printInLogs("[Running Command On pCloudy]--1.1");
		GlobalVariable.GlobaldeviceDto.rid = GlobalVariable.GlobalRID;
		String PCloudyADBResponse = GlobalVariable.Globalconnection.executeAdbCommand(GlobalVariable.GlobalpCloudyAuthToken, GlobalVariable.GlobaldeviceDto, adbCommand);
		// At most 30 characters are logged. Math.min keeps substring in range, so a 12-character
		// response is logged whole.
		Global.printInLogs("[pCloudy] ADB Command Requested >>" + adbCommand.substring(0, Math.min(30, adbCommand.length())));
		Global.printInLogs("[pCloudy] ADB Response >>" + PCloudyADBResponse.substring(0, Math.min(30, PCloudyADBResponse.length())));
		return PCloudyADBResponse;
	}

	/**
	 * This only builds the array. The code is upper-cased and prefixed, so home becomes
	 * KEYCODE_HOME; KEY_CODE must not be null.
	 */
	public static String[] getPressKeyCommand(String KEY_CODE) {
		String pressKeyCommand[] = { adbpath, "-s", deviceName, "shell", "input", "keyevent",
				keycode_prefix + KEY_CODE.toUpperCase() };
		return pressKeyCommand;

	}
	
	public static String[] getBroadCastCommand(String action) {
		String broadcastCommand[] = { adbpath, "-s", deviceName, "shell", "am","broadcast","-a", action};
		return broadcastCommand;
	}

	/**
	 * Concatenation writes the doubles with a decimal part. For example, swipeEvents(100, 200,
	 * 100, 800, 500) sends input touchscreen swipe 100.0 200.0 100.0 800.0 500.
	 */
	public static String swipeEvents(double x, double y, double x1, double y1, int duration)
			throws IOException, InterruptedException, ConnectError {
		String[] swipeCommand = { adbpath, "-s", deviceName, "shell", "input", "touchscreen", "swipe", x + "", y + "",
				x1 + "", y1 + "", duration + "" };
		return runAdbCommand(swipeCommand);

	}

	/**
	 * The pCloudy branch downloads a screenshot and renames it to FilePath. It does not return, so
	 * the local capture below runs in both modes.
	 */
	public static void screenShot(String FilePath) throws IOException, ConnectError, InterruptedException {
		if(GlobalVariable.onPCloudy) {
			Global.printInLogs("Taking Snapshot from pCloudy");
			File newfile = new File(FilePath);
			Global.printInLogs("New file path"+newfile);
	       	if(takeScreenshot(true).renameTo(newfile)) {
				Global.printInLogs("pCloudy Image downloaded ");
	       		}
	       	else {
	       		Global.printInLogs("Rename failed");
	       	}
		}
		// The millisecond timestamp gives each capture its own file name on the device.
		String IMG_NAME = "Img" + System.currentTimeMillis()+ ".png";
		String RM_IMAGE_COMMAND[] = { adbpath, "-s", deviceName, "shell", "rm", "-r", "//sdcard//" + IMG_NAME };
		String CREATE_IMAGE_COMMAND[] = { adbpath, "-s", deviceName, "shell", "screencap", "//sdcard//" + IMG_NAME };
		String PULL_COMMAND[] = { adbpath, "-s", deviceName, "pull", "//sdcard//" + IMG_NAME, FilePath };
		// Capture, pull and remove must run in this order, so the file exists when pulled and is
		// deleted only afterwards. Any failure is printed and swallowed.
		try {
			Thread.sleep(500);
			Processor.startProcess(CREATE_IMAGE_COMMAND, true);
			Processor.startProcess(PULL_COMMAND, true);
			Processor.startProcess(RM_IMAGE_COMMAND, true);
		} catch (Exception E) {
			E.printStackTrace();

		}
	}

	/**
	 * Asks pCloudy for a capture of the booking in GlobalbookingDto. It then downloads the file
	 * named by the result's filename and dir.
	 */
	private static File takeScreenshot(Boolean captureSkin ) throws IOException, ConnectError, InterruptedException {
		Global.printInLogs("Taking Snapshot from pCloudy -- Sending Snapshot Inputs");
    	CaptureDeviceScreenshotDto.CaptureDeviceScreenshotResultDto dto = GlobalVariable.Globalconnection.takeDeviceScreenshot(GlobalVariable.GlobalpCloudyAuthToken,GlobalVariable.GlobalbookingDto.rid, captureSkin );
    	Global.printInLogs("Taking Snapshot from pCloudy -- Creating File");
        return GlobalVariable.Globalconnection.downloadFileFromCloud(GlobalVariable.GlobalpCloudyAuthToken,
        		dto.filename, dto.dir);
	}

	/**
	 * Maps the host port to device port 5900, so portForward(6000) issues forward tcp:6000
	 * tcp:5900.
	 */
	public static void portForward(int localPort) throws IOException, InterruptedException {
		Global.printInLogs(" Port Forwarding  for VNC" + localPort);
		String[] portForwardCommand = { adbpath, "-s", deviceName, "forward", "tcp:" + localPort, "tcp:5900" };
		Processor.startProcess(portForwardCommand, true);
	}

	/**
	 * event becomes the input subcommand, so touchEvents("tap", 50, 75) sends input tap 50.0 75.0.
	 */
	public static String touchEvents(String event, double x, double y) throws IOException, InterruptedException, ConnectError {
		String[] touchCommand = { adbpath, "-s", deviceName, "shell", "input", event, x + "", y + "" };
		return runAdbCommand(touchCommand);
	}

	public static String typeText(String text) throws IOException, InterruptedException, ConnectError {
		return sendText(text);
	}

	/**
	 * The whole input text string is one array element, so the device shell parses it. The single
	 * quotes keep spaces literal.
	 */
	public static String sendText(String texttosend) throws IOException, InterruptedException, ConnectError {
		String[] sendText = { adbpath, "-s", deviceName, "shell", "input text '" + quoteForDeviceShell(texttosend) + "'" };
		return runAdbCommand(sendText);
	}

	/**
	 * Each quote closes the string, adds an escaped quote and reopens it, so it's becomes it'\''s.
	 * A null text is concatenated by the caller as the word null.
	 */
	private static String quoteForDeviceShell(String text) {
		return text == null ? null : text.replace("'", "'\\''");
	}
	
	/**
	 * Adds a backslash after every character, then cuts at the last one: ab becomes a\b\ and then
	 * a\b. An empty text stays empty, because Math.max turns the -1 into 0.
	 */
	public static String sendTextToPcloudy(String texttosend) throws IOException, InterruptedException, ConnectError {
		String escapedText="";
		for (char c:texttosend.toCharArray()) {
			escapedText+=c+"\\";
		}
		escapedText=escapedText.substring(0,Math.max(0, escapedText.lastIndexOf("\\")));
		Global.printInLogs("Send Keys ... ABD Lib"+escapedText);
		String[] sendText = { adbpath, "-s", deviceName, "shell", "input", "text", "\""+escapedText+"\"" };
		Global.printInLogs("Command for pcloudy " +Utility.ArrayToString(sendText));
		return runAdbCommand(sendText);
	}

	/**
	 * Installs the APK from the plugin folder first, then launches the server on port 5900. The
	 * launch goes through cmd /c start, so Windows starts it as a separate process and this call
	 * does not wait for it.
	 */
	public static void installVNCServer() throws IOException, InterruptedException {
		String apppath = Global.pluginLocation+"//opkeyvncsever.apk";
		Global.printInLogs("Installing VNC application ...");
		String[] installationCommand = { adbpath, "-s", deviceName, "install", apppath };
		Processor.startProcess(installationCommand, true);
		Global.printInLogs("Launching Service for VNC");
		String[] launchCommand = { "cmd", "/c", "start", adbpath, "-s", deviceName, "shell",
				"/data/data/com.pcloudy.alice/lib/libandroidvncserver.so", "-P", "5900" };
		new Processor().startProcess(launchCommand, true, 10);
	}
	

}
