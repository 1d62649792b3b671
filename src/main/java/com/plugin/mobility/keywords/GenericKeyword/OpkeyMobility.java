/*
 * Launches an Android app under test, either on a pCloudy-booked remote device or on a device
 * attached locally through adb, and makes a MobileObject-backed driver the session's tool. The two
 * launch keywords choose the path by whether the session settings contain a
 * pCloudy_MobilityCapabilities entry. The pCloudy path parses that key=value file, builds a
 * Connector and booking, and stores them in the static fields of Global and GlobalVariable. The
 * local path picks a free port, pushes screenshot binaries, installs helper services, installs and
 * launches the app, and forwards the port. Helpers share state only through those static fields,
 * and the order of calls matters: PushBinary sets Global.mobilesdk, which the install helpers
 * parse, so it must run before them.
 */
package com.plugin.mobility.keywords.GenericKeyword;

import com.crestech.opkey.plugin.KeywordLibrary;
import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functioncall.MobileApplication;
import com.crestech.opkey.plugin.communication.contracts.functioncall.MobileDevice;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.communication.contracts.functionresult.Result;
import com.crestech.opkey.plugin.contexts.Context;
import com.plugin.mobility.Global;
import com.plugin.mobility.MobileObject;
import com.plugin.mobility.Utility;
import com.plugin.mobility.driver.MODE;
import com.plugin.mobility.driver.MobilityAndroidDriver;
import com.plugin.mobility.structures.pCloudyDeviceContext;
import com.valdetro.adbrunner.ADB_Keyword_lib;
import com.valdetro.adbrunner.ConnectionTester;
import com.valdetro.adbrunner.Processor;
import com.valdetro.adbrunner.commandLib;
import com.valdetro.opkeyrunner.GlobalVariable;
import com.valdetro.pcloudy.Connector;
import com.valdetro.pcloudy.Platform;
import com.valdetro.pcloudy.dto.file.PDriveFileDTO;
import com.valdetro.pcloudy.dto.generic.BookingDtoResult;
import com.valdetro.pcloudy.exception.ConnectError;
import com.valdetro.pcloudy.recorder.RecorderPlaybackApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.opencv.core.Core;

/**
 * Keyword library whose public Method_ methods are the launch and relaunch keywords; it writes its
 * results into the static fields of Global and GlobalVariable, which other keywords then read.
 */
public class OpkeyMobility implements KeywordLibrary {

	static ArrayList<String> permissionlist;
	/**
	 * Holds the install command last built by local_installAndOpenApp; each call that installs
	 * overwrites it.
	 */
	private String installCommand[];

	public OpkeyMobility() {

	}

	/**
	 * Records the package, device and application in Global. Unless use_existng_application is
	 * true, it uninstalls the package and installs the APK at Instrumentedapppath, then launches
	 * the package's launcher activity with monkey. Returns false when the launch output is null or
	 * monkey reports no launchable activity, and true otherwise; the launch keywords turn false
	 * into an ERROR_UNSUPPORTED_OPERATION result.
	 */
	private boolean local_installAndOpenApp(String deviceid,
			String Instrumentedapppath, MobileApplication app,
			boolean use_existng_application) throws IOException,
			InterruptedException {

		String[] unInstallCommand;
		String adbExecutable;

		Global.printInLogs("Uninstalling app(if any) - " + app.getPackage()); // uninstall
		Global.packegeName = app.getPackage();
		Global.deviceName = deviceid;
		Global.application = app;

		// A null or empty serial is only logged; the adb commands below still run with it.
		if (deviceid == null || deviceid.equals("")) {
			Global.printInLogs("-------------------DEVICE IS NOT CONNECTED-------------------");

		}
		// Method_Launch_AndroidApplication passes false here so a fresh build is installed;
		// Method_Launch_AndroidApplicationOnMobility passes true and only launches what is already
		// on the device.
		if (!use_existng_application) {

			// The path is Global.adbpath with adb.exe appended, so these commands expect an
			// adb.exe binary in that folder.
			adbExecutable = Global.adbpath + "//adb.exe";
			unInstallCommand = new String[] { adbExecutable, "-s", deviceid,
					"uninstall", app.getPackage() };

			// Uninstalling first removes any earlier build and its data; the output is ignored, so
			// a package that was not installed does not stop the flow.
			Processor.startProcess(unInstallCommand,
					true);

			Global.printInLogs("Installing application ...");

			// Global.mobilesdk is the API level string that PushBinary reads; if it has not been
			// set, parseInt throws. Above level 22, for example at 23, -g grants the runtime
			// permissions at install time.
			if (Integer.parseInt(Global.mobilesdk) > 22) {
				this.installCommand = new String[] { Global.adbpath + "//adb.exe",
						"-s", deviceid, "install", "-g",
						Instrumentedapppath }; // Install New
			} else {
				this.installCommand = new String[] { Global.adbpath + "//adb.exe",
						"-s", deviceid, "install",
						Instrumentedapppath };
			}

			Processor.startProcess(this.installCommand,
					true);

		}

		Global.printInLogs("Launching application");

		// Monkey with one event in the LAUNCHER category starts the package's launcher activity
		// without needing the activity name.
		String[] launchCommand = { Global.adbpath + "//adb.exe", "-s", deviceid,
				"shell", "monkey", "-p", app.getPackage(), "-c",
				"android.intent.category.LAUNCHER", "1" };

		String launchResult = Processor.startProcess(launchCommand,
				true);

		// Only a null result or monkey's abort text counts as failure; any other output is treated
		// as a successful launch.
		if (launchResult == null
				|| launchResult
						.contains("** No activities found to run, monkey aborted.")) {
			Global.printInLogs("Application was not installed , So unable to launch application");
			return false;
		} else {
			Global.printInLogs("Application Installed , Now Launching application");
			return true;
		}

	}

	/**
	 * Force-stops the package in Global.packegeName on Global.deviceName, so a launch keyword must
	 * already have set both. Returns the plain string Pass or Fail rather than a FunctionResult,
	 * or a message when the device is not connected.
	 */
	public String closeapp() throws IOException, InterruptedException {

		if (ConnectionTester.isNotConnected()) {
			return "Device " + Global.deviceName
					+ " is not Connected , Can not execute the step.";
		}

		Global.printInLogs("Closing Application");

		String[] closeApplication = { Global.adbpath + "//adb.exe", "-s",
				Global.deviceName, "shell", "am", "force-stop",
				Global.packegeName };
		try {

			commandLib.runAdbCommand(closeApplication);
			return "Pass";
		} catch (Exception e) {
			e.printStackTrace();
			return "Fail";
		}

	}

	/**
	 * Returns true only when the package list from commandLib contains ServicePackege as an exact
	 * entry.
	 */
	private boolean isServiceInstalled(String ServicePackege)
			throws IOException, InterruptedException, ConnectError {
		Global.printInLogs("Check if Service Installed " + ServicePackege);
        ArrayList<String> packages =commandLib.GetAllPackages();
        
        return packages.contains(ServicePackege);
       
	}

	/**
	 * Reads the device CPU ABI and API level with getprop and stores them in
	 * Global.mobileArchitecture and Global.mobilesdk. Then it pushes the matching screenshot
	 * binary and library from the plugin folder to Global.vncBinaries and makes the binary
	 * executable. The install helpers parse the SDK value it stores, so it must run before them.
	 */
	public static void PushBinary() throws IOException, InterruptedException, ConnectError {

		
		String[] getCPUArchitectureCommand = {
				Global.adbpath + "//adb.exe",
				"-s",
				Global.deviceName,
				"shell", "getprop", "ro.product.cpu.abi" };
		String cpu = commandLib
				.runAdbCommand(getCPUArchitectureCommand);

		// getprop output ends in a line break; stripping CR and LF leaves a bare token such as
		// arm64-v8a to use as a folder name. A null result stays null and appears as the text null
		// in the paths below.
		if (cpu != null) {
			cpu = cpu.replace("\r", "").replace("\n", "");
		}

		System.out.println("CPU :  " + cpu);

		Global.mobileArchitecture = cpu;
		
		
		
		String[] getMobileSdkCommand = {
				Global.adbpath + "//adb.exe",
				"-s",
				Global.deviceName,
				"shell", "getprop", "ro.build.version.sdk" };
		String mobilesdk = commandLib
				.runAdbCommand(getMobileSdkCommand);
		
		// Same cleanup for the API level: "29\r\n" becomes "29".
		if (mobilesdk != null) {
			mobilesdk = mobilesdk.replace("\r", "").replace("\n", "");
		}

		System.out.println("SDK Version " + mobilesdk);

		Global.mobilesdk = mobilesdk;

		 String[] pushMinicapCommand = {
				Global.adbpath + "//adb.exe",
				"-s",
				Global.deviceName,
				"push",
				Context.session().getDefaultPluginLocation()
						+ "/PreCompiled_libs/screenshot/" + cpu + "/minicap",
				Global.vncBinaries };
		
		 // The library path depends on both values. With SDK 29 and ABI x86 it resolves to
		 // PreCompiled_libs/aosp/android-29/x86/minicap.so under the plugin location.
		 String[] pushMinicapLibCommand = {
					Global.adbpath + "//adb.exe",
					"-s",
					Global.deviceName,
					"push",
					Context.session().getDefaultPluginLocation()
							+ "/PreCompiled_libs/aosp/android-"+mobilesdk+"/" + cpu + "/minicap.so",
					Global.vncBinaries };
		 
		// The target is Global.vncBinaries followed directly by minicap, so vncBinaries must end
		// with a path separator for this to match the pushed file.
		String[] binaryPermission = { Global.adbpath + "//adb.exe", "-s",
				Global.deviceName, "shell", "chmod 777", Global.vncBinaries + "minicap" };
		// Only the binary push output is kept, for printing; the library push and chmod results
		// are not checked.
		String pushOutput = commandLib.runAdbCommand(pushMinicapCommand);
		commandLib.runAdbCommand(pushMinicapLibCommand);
		commandLib.runAdbCommand(binaryPermission);

		System.out.println(pushOutput);

		// Remove old image to erase all past screenshot
		String[] RM_IMAGE_COMMAND = { Global.adbpath + "//adb.exe", "-s",
				Global.deviceName, "shell", "rm", "-r", "//sdcard//screen.jpg" };
		commandLib.runAdbCommand(RM_IMAGE_COMMAND);

	}
	
	/**
	 * Launch keyword that installs a fresh copy of the app. It resets the shared Global fields,
	 * then follows the pCloudy path when the capabilities setting exists and the local adb path
	 * otherwise. Both paths end by clearing past OTP and toast data and setting native execution
	 * mode. Failures it detects are returned as FAIL results, and exceptions it does not catch
	 * propagate to the caller.
	 */
	public FunctionResult Method_Launch_AndroidApplication(
			MobileDevice androidDevice, MobileApplication androidApplication)
			throws InterruptedException, IOException, ConnectError {

		
		// A new temp directory is preferred; if it cannot be created, the JVM temp directory is
		// used so later steps still have a location.
		try {
			Global.tempFolderLocation = Utility.createTempDirectory().getAbsolutePath();
		} catch (IOException e) {
			Global.tempFolderLocation =  System.getProperty("java.io.tmpdir");
			System.out.println("Can't crate temp dir so using temp env variable , Temp folder will be "+ Global.tempFolderLocation);
		}
		
		Global.pluginLocation = Context.session().getDefaultPluginLocation();
		System.out.println("Plugin Location Global " + Global.pluginLocation);
		Global.packegeName = androidApplication.getPackage();
		Global.deviceName = androidDevice.getSerialNumber();
		Global.application = androidApplication;
		Global.printInLogs("Package Name :  "
				+ androidApplication.getPackage());
		Global.printInLogs("Activity Name : "
				+ androidApplication.getMainActivity());

		// Only the presence of the setting key decides the path, not its value.
		if (isRunningOnPCloudy()) {
			Global.printInLogs("Running On pCloudy");

			String pCloudy_Mobility_FileContents = "";

			String pCloudyApiEndpoint = null;
			String pCloudyAuthToken = null;
			String pCloudyBookedDeviceFullName = null;
			int pCloudyBookedDeviceRID = 0;
			String pCloudyPDriveFile = null;
			GlobalVariable.onPCloudy = true;

			Global.printInLogs(Context.session().getSettings()
					.get("pCloudy_MobilityCapabilities"));
			File pCloudy_MobilityCapabilities = new File(
					Context.session().getSettings()
							.get("pCloudy_MobilityCapabilities"));

			// If the file is missing or unreadable, the keyword returns
			// ERROR_UNSATISFIED_DEPENDENCIES before anything touches the device.
			try {
				FileInputStream fis = new FileInputStream(
						pCloudy_MobilityCapabilities);
				byte[] data = new byte[(int) pCloudy_MobilityCapabilities
						.length()];
				fis.read(data);
				fis.close();

				pCloudy_Mobility_FileContents = new String(data,
						"UTF-8");
			} catch (IOException e) {
				return Result
						.FAIL(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES)
						.setOutput(false)
						.setMessage(
								"pCloudy_MobilityCapabilities file is missing from plugin files")
						.make();
			}

			// Capabilities file holds one key=value pair per line
			String[] lines = pCloudy_Mobility_FileContents.split("\r\n");

			// Lines are split on CRLF only, so a file with bare LF endings is read as a single
			// line. Each key is the text before the first '=', and the value is everything after
			// it. For example, pCloudyBookedDeviceRID=42 sets the RID to 42. Keys match without
			// regard to case, unknown keys are ignored, and a non-numeric RID throws
			// NumberFormatException.
			for (String line : lines) {
				if (!line.isEmpty()) {
					String key = line.split("=")[0];
					String value = line.replaceFirst(key + "=", "");
					if (key.equalsIgnoreCase("pCloudyApiEndpoint")) {
						pCloudyApiEndpoint = value;
					} else if (key.equalsIgnoreCase("pCloudyAuthToken")) {
						pCloudyAuthToken = value;
					} else if (key
							.equalsIgnoreCase("pCloudyBookedDeviceFullName")) {
						pCloudyBookedDeviceFullName = value;
					} else if (key.equalsIgnoreCase("pCloudyBookedDeviceRID")) {
						pCloudyBookedDeviceRID = Integer.parseInt(value);
					} else if (key.equalsIgnoreCase("pCloudyPDriveFile")) {
						pCloudyPDriveFile = value;
					}
				}
			}

			System.out.println("pCloudyApiEndpoint " + pCloudyApiEndpoint);
			// The token is masked in console output; only whether it is present is shown.
			System.out.println("pCloudyAuthToken "
					+ (pCloudyAuthToken == null ? null : "****"));
			System.out.println("pCloudyBookedDeviceFullName "
					+ pCloudyBookedDeviceFullName);
			System.out.println("pCloudyBookedDeviceRID "
					+ pCloudyBookedDeviceRID);
			System.out.println("pCloudyPDriveFile " + pCloudyPDriveFile);

			// The connector and a booking carrying only the RID are kept in locals for the calls
			// below, in Global.pCloudyContext, and in the GlobalVariable statics.
			Connector con = new Connector(pCloudyApiEndpoint);
			GlobalVariable.Globalconnection = con;

			BookingDtoResult bookingDto = new BookingDtoResult();
			bookingDto.rid = pCloudyBookedDeviceRID;
			
			Global.pCloudyContext = new pCloudyDeviceContext();
			Global.pCloudyContext.authToken = pCloudyAuthToken;
			Global.pCloudyContext.pCloudyApiEndpoint = pCloudyApiEndpoint;
			Global.pCloudyContext.connector = con;
			Global.pCloudyContext.bookedDevice = bookingDto;		
			Global.pCloudyContext.deviceFullName = pCloudyBookedDeviceFullName;

			
			// The RID here equals the parsed value, or 0 when the file has no RID key.
			GlobalVariable.GlobalRID = bookingDto.rid;
			PDriveFileDTO fileDto = PDriveFileDTO.getNew(pCloudyPDriveFile);

			GlobalVariable.GLobalpCloudyApiEndpoint = pCloudyApiEndpoint;
			GlobalVariable.GlobalpCloudyBookedDeviceFullName = pCloudyBookedDeviceFullName;
			GlobalVariable.GlobalpCloudyBookedDeviceRID = pCloudyBookedDeviceRID;
			GlobalVariable.GLobalpCloudyPDriveFile = pCloudyPDriveFile;

			GlobalVariable.GlobalbookingDto = bookingDto;
			GlobalVariable.GlobalpCloudyAuthToken = pCloudyAuthToken;
			
			// On this path, screen size is read only after the pCloudy context is built.
			getAndSetHeightWidth();

			// A missing SMS reader service is only logged; the launch continues either way, even
			// when the call throws.
			try {
				String serviceLaunchOutput = commandLib
						.runAdbCommandOnpCloudy(
								"adb shell monkey -p com.pcloudy.smsread -c android.intent.category.LAUNCHER 1");
				if (serviceLaunchOutput == null
						|| serviceLaunchOutput.contains("404")
						|| serviceLaunchOutput
								.contains("No activities found to run")) {
					Global.printInLogs("This device do not have pCloudy SMS service pre-installed , please contact pCloudy Support to enable the service on device");
				}

			} catch (Exception e) {
				System.out
						.println("Failed to Launch application : This device do not have pCloudy SMS service pre-installed , please contact pCloudy Support to enable the service on device");
			}

			try {
				// Uninstall application to see that if the main application is
				// present
				String[] uninstallationCommand = { Global.adbpath + "//adb.exe",
						"-s", androidDevice.getSerialNumber(), "uninstall",
						androidApplication.getPackage() }; // uninstall
															// Provided
															// application
				commandLib.runAdbCommand(uninstallationCommand);

			} catch (Exception e) {
				e.getMessage();
			}

			// The playback channel is set up only while Global.mobileObject is still null, that
			// is, before any earlier launch in this JVM has created one.
			try {
				con.installAndLaunchApp(pCloudyAuthToken, bookingDto, fileDto,
						true);

				if (Global.mobileObject == null) {
					con.RecorderPlaybackAPIs().setupChannel(pCloudyAuthToken,
							bookingDto, RecorderPlaybackApi.Mode.Playback,	Platform.android);
				}

			} catch (ConnectError e) {
				// An older-SDK install failure gets its own message; every other connector error
				// is reported as a generic connection failure.
				if (e.getMessage().contains("INSTALL_FAILED_OLDER_SDK")) {
					return Result
							.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
							.setOutput(false)
							.setMessage(
									"INSTALL_FAILED_OLDER_SDK")
							.make();
				}
				return Result
						.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
						.setOutput(false)
						.setMessage(
								"Connection was not established with pCloudy")
						.make();

			} catch (IOException e) {
				return Result
						.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
						.setOutput(false)
						.setMessage(
								"Connection was not established with pCloudy")
						.make();
			}

			// Performance capture starts once install and launch have returned, and before the
			// MobileObject and driver exist. An error here is not caught and propagates.
			startPerformanceDataCapture(con, pCloudyAuthToken,
					bookingDto.rid, androidApplication.getPackage());

			// The new MobileObject replaces any earlier one, and the driver built from it becomes
			// the session tool for later keywords.
			Global.mobileObject = new MobileObject(con, pCloudyAuthToken,
					bookingDto);

			Context.session().setTool(
					new MobilityAndroidDriver(Global.mobileObject));

		} else {

			// The OS-assigned port is both the port the MobileObject is built for and the host
			// side of the adb forward below; getFreePort yields -1 if binding failed.
			int freeport = getFreePort();

			MobileObject opkeyandroid = null;
			try {
				opkeyandroid = new MobileObject("localhost", freeport);
			} catch (IOException e) {
				return Result
						.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
						.setOutput(false)
						.setMessage(
								"Device could be disconnected or application was not launch")
						.make();
			}

			Global.mobileObject = opkeyandroid;
			
			// An unconnected device ends the keyword here with the tester's own failure result,
			// before any binaries are pushed.
			if (ConnectionTester.isNotConnected()) {
				return ConnectionTester.FailDeviceNotConnected();
			}
			
			getAndSetHeightWidth();
			
			// Must come before the service installs, because they parse the Global.mobilesdk value
			// this call sets.
			PushBinary();

			// Each helper service is installed only if missing and then launched; an exception
			// from either one becomes a connection failure.
			try {

				installAndLaunchService(
						new File(Context.session().getDefaultPluginLocation(),
								"SMSReader.apk"), "com.pcloudy.smsread");
				
				installAndLaunchPcloudyService(
						new File(Context.session().getDefaultPluginLocation(),
								"pcloudyServiceUpto10Version.apk"), "com.pcloudy.services");
				
			   }catch(Exception e) {
				e.printStackTrace();
				return Result
						.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
						.setOutput(false)
						.setMessage(
								"Device could be disconnected or application was not launch")
						.make();
			}

			try {
				// false forces an uninstall and reinstall of the instrumented APK before launch.
				boolean isInstalled = local_installAndOpenApp(
						androidDevice.getSerialNumber(),
						androidApplication.getInstrumentedAppPath(),
						androidApplication, false);
				if (!isInstalled) {
					return Result
							.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION)
							.setOutput(false)
							.setMessage(
									"Fail to launch application , please check logs")
							.make();
				}

			} catch (IOException e) {
				e.printStackTrace();
				return Result
						.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
						.setOutput(false)
						.setMessage(
								"Device could be disconnected or application was not launch")
						.make();
			}

			Global.printInLogs(androidApplication.getPackage());

			Global.printInLogs("ADB is now trying for port forward");

			// Running ADB port forward commands
			String[] portForwardCommand = { Global.adbpath + "//adb.exe", "-s",
					androidDevice.getSerialNumber(), "forward",
					"tcp:" + freeport, "tcp:9898" };
			// Forwards host port freeport to device port 9898, matching the localhost port the
			// MobileObject was built with.
			try {
				Processor.startProcess(portForwardCommand,
						true);
			} catch (IOException e) {
				e.printStackTrace();
				return Result
						.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
						.setOutput(false)
						.setMessage(
								"Device could be disconnected or application was not launch")
						.make();
			}

			// The driver becomes the session tool only after the forward has succeeded.
			Context.session().setTool(
					new MobilityAndroidDriver(opkeyandroid));

				// Enabling the accessibility reader is best-effort; any exception is swallowed and
				// does not fail the launch.
				try {

					// Set Accessibility Reader
					commandLib
							.runAdbCommand(commandLib.SetAccessability_COMMAND);

				} catch (Exception ex) {
					ex.getMessage();
				}

		}
		
		// Runs on both paths; clearing past OTP and toast data is best-effort, and its errors are
		// ignored.
		try {

			// Clean Past OTP
			commandLib.runAdbCommand(commandLib.RM_OTP_COMMAND);
			commandLib.runAdbCommand(commandLib.RM_Toast_COMMAND);

		} catch (Exception ex) {
			ex.getMessage();	
		}
		
		// Initialize MODE Here .
		Global.executionMode = MODE.NATIVE;

		return Result.PASS().make();

	}

	/**
	 * Same two-path launch as Method_Launch_AndroidApplication, with these differences. Screen
	 * size is read before the branch for both paths. The pCloudy path does not uninstall first and
	 * assigns most GlobalVariable statics only after install succeeds. The local path passes true
	 * to local_installAndOpenApp, so the app already on the device is launched without
	 * reinstalling.
	 */
	public FunctionResult Method_Launch_AndroidApplicationOnMobility(
			MobileDevice androidDevice, MobileApplication androidApplication)
			throws IOException, InterruptedException, ConnectError {

		try {
			Global.tempFolderLocation = Utility.createTempDirectory().getAbsolutePath();
		} catch (IOException e) {
			Global.tempFolderLocation =  System.getProperty("java.io.tmpdir");
			System.out.println("Can't crate temp dir so using temp env variable , Temp folder will be "+ Global.tempFolderLocation);
		}
		
		
		Global.pluginLocation = Context.session().getDefaultPluginLocation();
		System.out.println("Plugin Location Global " + Global.pluginLocation);
		Global.packegeName = androidApplication.getPackage();
		Global.deviceName = androidDevice.getSerialNumber();
		Global.application = androidApplication;
		// Read before the branch, so on the local path it runs before the connection check and the
		// binary push.
		getAndSetHeightWidth();
		Global.printInLogs("Package Name :  "
				+ androidApplication.getPackage());
		Global.printInLogs("Activity Name : "
				+ androidApplication.getMainActivity());

		if (isRunningOnPCloudy()) {
			Global.printInLogs("Running On pCloudy");

			String pCloudy_Mobility_FileContents = "";

			String pCloudyApiEndpoint = null;
			String pCloudyAuthToken = null;
			String pCloudyBookedDeviceFullName = null;
			int pCloudyBookedDeviceRID = 0;
			String pCloudyPDriveFile = null;
			GlobalVariable.onPCloudy = true;

			Global.printInLogs(Context.session().getSettings()
					.get("pCloudy_MobilityCapabilities"));
			File pCloudy_MobilityCapabilities = new File(
					Context.session().getSettings()
							.get("pCloudy_MobilityCapabilities"));

			try {
				FileInputStream fis = new FileInputStream(
						pCloudy_MobilityCapabilities);
				byte[] data = new byte[(int) pCloudy_MobilityCapabilities
						.length()];
				fis.read(data);
				fis.close();

				pCloudy_Mobility_FileContents = new String(data,
						"UTF-8");
			} catch (IOException e) {
				return Result
						.FAIL(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES)
						.setOutput(false)
						.setMessage(
								"pCloudy_MobilityCapabilities file is missing from plugin files")
						.make();
			}

			// Capabilities file holds one key=value pair per line
			String[] lines = pCloudy_Mobility_FileContents.split("\r\n");

			for (String line : lines) {
				if (!line.isEmpty()) {
					String key = line.split("=")[0];
					String value = line.replaceFirst(key + "=", "");
					if (key.equalsIgnoreCase("pCloudyApiEndpoint")) {
						pCloudyApiEndpoint = value;
					} else if (key.equalsIgnoreCase("pCloudyAuthToken")) {
						pCloudyAuthToken = value;
					} else if (key
							.equalsIgnoreCase("pCloudyBookedDeviceFullName")) {
						pCloudyBookedDeviceFullName = value;
					} else if (key.equalsIgnoreCase("pCloudyBookedDeviceRID")) {
						pCloudyBookedDeviceRID = Integer.parseInt(value);
					} else if (key.equalsIgnoreCase("pCloudyPDriveFile")) {
						pCloudyPDriveFile = value;
					}
				}
			}

			System.out.println("pCloudyApiEndpoint " + pCloudyApiEndpoint);
			System.out.println("pCloudyAuthToken "
					+ (pCloudyAuthToken == null ? null : "****"));
			System.out.println("pCloudyBookedDeviceFullName "
					+ pCloudyBookedDeviceFullName);
			System.out.println("pCloudyBookedDeviceRID "
					+ pCloudyBookedDeviceRID);
			System.out.println("pCloudyPDriveFile " + pCloudyPDriveFile);

			Connector con = new Connector(pCloudyApiEndpoint);
			GlobalVariable.Globalconnection = con;

			BookingDtoResult bookingDto = new BookingDtoResult();
			bookingDto.rid = pCloudyBookedDeviceRID;
			
			Global.pCloudyContext = new pCloudyDeviceContext();
			Global.pCloudyContext.authToken = pCloudyAuthToken;
			Global.pCloudyContext.pCloudyApiEndpoint = pCloudyApiEndpoint;
			Global.pCloudyContext.connector = con;
			Global.pCloudyContext.bookedDevice = bookingDto;		
			Global.pCloudyContext.deviceFullName = pCloudyBookedDeviceFullName;

			GlobalVariable.GlobalRID = bookingDto.rid;
			PDriveFileDTO fileDto = PDriveFileDTO.getNew(pCloudyPDriveFile);

			try {
				String serviceLaunchOutput = commandLib
						.runAdbCommandOnpCloudy("adb shell monkey -p com.pcloudy.smsread -c android.intent.category.LAUNCHER 1");
				if (serviceLaunchOutput == null
						|| serviceLaunchOutput.contains("404")
						|| serviceLaunchOutput
								.contains("No activities found to run")) {
					Global.printInLogs("This device do not have pCloudy SMS service pre-installed , please contact pCloudy Support to enable the service on device");
				}

			} catch (Exception e) {
				System.out
						.println("Failed to Launch application : This device do not have pCloudy SMS service pre-installed , please contact pCloudy Support to enable the service on device");
			}

			try {
				con.installAndLaunchApp(pCloudyAuthToken, bookingDto, fileDto,
						true);

				if (Global.mobileObject == null) {
					con.RecorderPlaybackAPIs().setupChannel(pCloudyAuthToken,
							bookingDto, RecorderPlaybackApi.Mode.Playback,	Platform.android);
				}

			} catch (ConnectError e) {
				if (e.getMessage().contains("INSTALL_FAILED_OLDER_SDK")) {
					return Result
							.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
							.setOutput(false)
							.setMessage(
									"INSTALL_FAILED_OLDER_SDK")
							.make();
				}
				return Result
						.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
						.setOutput(false)
						.setMessage(
								"Connection was not established with pCloudy")
						.make();

			} catch (IOException e) {
				return Result
						.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
						.setOutput(false)
						.setMessage(
								"Connection was not established with pCloudy")
						.make();
			}

			startPerformanceDataCapture(con, pCloudyAuthToken,
					bookingDto.rid, androidApplication.getPackage());
			
			Global.mobileObject = new MobileObject(con, pCloudyAuthToken,
					bookingDto);

			// These statics are assigned only after install and launch have succeeded, so a failed
			// launch leaves their earlier values in place.
			GlobalVariable.GLobalpCloudyApiEndpoint = pCloudyApiEndpoint;
			GlobalVariable.GlobalpCloudyBookedDeviceFullName = pCloudyBookedDeviceFullName;
			GlobalVariable.GlobalpCloudyBookedDeviceRID = pCloudyBookedDeviceRID;
			GlobalVariable.GLobalpCloudyPDriveFile = pCloudyPDriveFile;

			GlobalVariable.GlobalbookingDto = bookingDto;
			GlobalVariable.GlobalpCloudyAuthToken = pCloudyAuthToken;

			Context.session().setTool(
					new MobilityAndroidDriver(Global.mobileObject));

		} else {

			int freeport = getFreePort();

			MobileObject opkeyandroid = null;
			try {
				opkeyandroid = new MobileObject("localhost", freeport);
			} catch (IOException e) {
				return Result
						.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
						.setOutput(false)
						.setMessage(
								"Device could be disconnected or application was not launch")
						.make();
			}

			Global.mobileObject = opkeyandroid;

			if (ConnectionTester.isNotConnected()) {
                   return ConnectionTester.FailDeviceNotConnected();
			}
			
			// Still needed without a reinstall, because it sets Global.mobilesdk, which the
			// service installs parse.
			PushBinary();

			try {

				installAndLaunchService(
						new File(Context.session().getDefaultPluginLocation(),
								"SMSReader.apk"), "com.pcloudy.smsread");
				
				installAndLaunchPcloudyService(
						new File(Context.session().getDefaultPluginLocation(),
								"pcloudyServiceUpto10Version.apk"), "com.pcloudy.services");
				
				}catch(Exception e) {
					e.printStackTrace();
					return Result.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE).setOutput(false)
							.setMessage("Device could be disconnected or application was not launch").make();
				} 

			try {
				// true skips uninstall and install, so only the launch runs; if the package is
				// missing on the device, monkey aborts and this keyword fails.
				boolean isInstalled = local_installAndOpenApp(
						androidDevice.getSerialNumber(),
						androidApplication.getInstrumentedAppPath(),
						androidApplication, true);
				if (!isInstalled) {
					return Result
							.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION)
							.setOutput(false)
							.setMessage(
									"Fail to launch application , please check logs")
							.make();
				}

			} catch (IOException e) {
				e.printStackTrace();
				return Result
						.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
						.setOutput(false)
						.setMessage(
								"Device could be disconnected or application was not launch")
						.make();
			}

			Global.printInLogs(androidApplication.getPackage());

			Global.printInLogs("ADB is now trying for port forward");

			// Running ADB port forward commands
			String[] portForwardCommand = { Global.adbpath + "//adb.exe", "-s",
					androidDevice.getSerialNumber(), "forward",
					"tcp:" + freeport, "tcp:9898" };
			try {
				Processor.startProcess(portForwardCommand,
						true);
			} catch (IOException e) {
				e.printStackTrace();
				return Result
						.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
						.setOutput(false)
						.setMessage(
								"Device could be disconnected or application was not launch")
						.make();
			}

			Context.session().setTool(
					new MobilityAndroidDriver(opkeyandroid));
			try {

				// Set Accessibility Reader
				commandLib.runAdbCommand(commandLib.SetAccessability_COMMAND);

			} catch (Exception ex) {
				ex.getMessage();
			}

		}

		try {

			// Clean Past OTP
			commandLib.runAdbCommand(commandLib.RM_OTP_COMMAND);
			commandLib.runAdbCommand(commandLib.RM_Toast_COMMAND);

		} catch (Exception ex) {
			ex.getMessage();
		}

		// Initialize MODE Here .
		Global.executionMode = MODE.NATIVE;

		return Result.PASS().make();

	}

	/**
	 * Installs the APK only when isServiceInstalled reports the package missing, adding -g above
	 * API 22, then launches the package's launcher activity. A failed launch is only logged, and
	 * callers get no return value or exception for it.
	 */
	public void installAndLaunchService(File apk, String ServicePackageName)
			throws IOException, InterruptedException, ConnectError {
		Global.printInLogs("Inside Launch android service");
		// running install command only if application is not present

		if (!isServiceInstalled(ServicePackageName)) {
			Global.printInLogs("Installing Services ...");
			String[] install = null;
			if (Integer.parseInt(Global.mobilesdk) > 22)
				install = new String[] { Global.adbpath + "//adb.exe",
						"-s", Global.deviceName, "install", "-g",
						apk.getAbsolutePath() };
			else {
				install = new String[] { Global.adbpath + "//adb.exe",
						"-s", Global.deviceName, "install", apk.getAbsolutePath() };
			}

			Processor.startProcess(install, true);
			Global.printInLogs("Opkey Service Installed ");
		}

		String[] launchCommand = { Global.adbpath + "//adb.exe", "-s",
				Global.deviceName, "shell", "monkey", "-p", ServicePackageName,
				"-c", "android.intent.category.LAUNCHER", "1" };

		String launchResult = Processor.startProcess(launchCommand,
				true);

		if (launchResult == null
				|| launchResult
						.contains("** No activities found to run, monkey aborted.")) {
			Global.printInLogs("Application was not installed , So unable to launch service application");
		} else {
			Global.printInLogs("Application Installed , Now Launching application");

		}

	}

	/**
	 * Follows the same install-if-missing-then-launch steps as installAndLaunchService; only the
	 * log messages differ.
	 */
	public void installAndLaunchPcloudyService(File apk, String ServicePackageName)
			throws IOException, InterruptedException, ConnectError {
		Global.printInLogs("Inside Launch android pcloudy service");
		// running install command only if application is not present

		if (!isServiceInstalled(ServicePackageName)) {
			Global.printInLogs("Installing Pcloudy Services ...");
			String[] install = null;
			if (Integer.parseInt(Global.mobilesdk) > 22)
				install = new String[] { Global.adbpath + "//adb.exe",
						"-s", Global.deviceName, "install", "-g",
						apk.getAbsolutePath() };
			else {
				install = new String[] { Global.adbpath + "//adb.exe",
						"-s", Global.deviceName, "install", apk.getAbsolutePath() };
			}

			Processor.startProcess(install, true);
			Global.printInLogs("Pcloudy Service Installed ");
		}

		String[] launchCommand = { Global.adbpath + "//adb.exe", "-s",
				Global.deviceName, "shell", "monkey", "-p", ServicePackageName,
				"-c", "android.intent.category.LAUNCHER", "1" };

		String launchResult = Processor.startProcess(launchCommand,
				true);

		if (launchResult == null
				|| launchResult
						.contains("** No activities found to run, monkey aborted.")) {
			Global.printInLogs("Pcloudy Service was not installed , So unable to launch service application");
		} else {
			Global.printInLogs("pcloudy Service Application Installed , Now Launching application");

		}

	}

	/**
	 * Uninstalls the package named by Global.ServicePackegeName from Global.deviceName; that field
	 * is not assigned anywhere in this class, so its value comes from elsewhere.
	 */
	public static void unInstallservice() throws IOException,
			InterruptedException {
		Global.printInLogs("uninstalling Services ...");

		String[] uninstall = { Global.adbpath + "//adb.exe", "-s",
				Global.deviceName, "uninstall", Global.ServicePackegeName };

		Processor.startProcess(uninstall, true);
		Global.printInLogs("Opkey Service uninstalled ");

	}

	/**
	 * Runs the command with stderr merged into stdout, logs each line, and returns all lines
	 * joined with no separator, so "a" then "b" comes back as "ab". Output is read to the end
	 * before waitFor, so the child never blocks on a full pipe. Even with waitForCompletion false,
	 * the method returns only after the output stream closes, and a null Boolean throws on
	 * unboxing.
	 */
	public static String startProcess(String[] commandLineArgs,
			Boolean waitForCompletion) throws IOException, InterruptedException {
		ProcessBuilder pb = new ProcessBuilder(commandLineArgs);
		pb = pb.redirectErrorStream(true);
		Global.printInLogs(pb);
		Global.printInLogs(pb.command());
		Process process = pb.start();

		StringBuffer ret = new StringBuffer();
		String line;
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				process.getInputStream()));
		while ((line = reader.readLine()) != null) {
			ret.append(line);
			Global.printInLogs(line);
		}

		if (waitForCompletion)
			process.waitFor();

		return ret.toString();
	}

	/**
	 * Binding to port 0 lets the OS choose a free port. The socket is closed in finally so the
	 * port is released for the adb forward, and -1 is returned if binding fails. The port is known
	 * to be free only at the moment of the check.
	 */
	private int getFreePort() {
		ServerSocket server = null;

		try {
			server = new ServerSocket(0);
			return server.getLocalPort();
		} catch (IOException e) {
		} finally {
			try {
				if (server != null) {
					server.close();
				}
			} catch (IOException e) {
			}
		}

		return -1;
	}

	/**
	 * Parses adb's screen size output into Global.screenResolution and the playback width and
	 * height. If the command throws, both dimensions are set to zero. If the output lacks the
	 * Physical size marker, all three fields keep their previous values.
	 */
	public void getAndSetHeightWidth() {
		String rawSize = "";
		try {
			rawSize = commandLib
					.runAdbCommand(commandLib.screenSize);
		} catch (IOException | InterruptedException | ConnectError e) {
			System.out.println("Error : Can't take height width");
			Global.playback_ScreenHeight = 0;
			Global.playback_ScreenWidth = 0;
			return;
		}

		// The text after the 14-character marker is trimmed and cut at the first whitespace, so
		// "Physical size: 1080x2340" yields 1080x2340, giving width 1080 and height 2340.
		if (rawSize.contains("Physical size:")) {
			String sizeString = rawSize.substring(
					rawSize.indexOf("Physical size:"), rawSize.length());
			sizeString = sizeString.substring(14, sizeString.length()).trim().split("\\s+")[0];
			Global.screenResolution = sizeString;
			String[] size = sizeString.split("x");

			int Height = Integer.parseInt(size[1]);
			int Width = Integer.parseInt(size[0]);

			Global.playback_ScreenHeight = Height;
			Global.playback_ScreenWidth = Width;

			Global.printInLogs("W X H" + Width + "X" + Height);
		}
	}

	/**
	 * True whenever the settings contain the capabilities key, whatever its value.
	 */
	private boolean isRunningOnPCloudy() {
		return Context.session().getSettings()
				.containsKey("pCloudy_MobilityCapabilities");
	}

	/**
	 * On Windows, chooses the opencv x86 or x64 folder from the JVM data model, falling back to
	 * x86 for any other value. On Mac OS X it returns without loading. Other systems keep the bare
	 * plugin location and still load a name ending in .dll. Any exception, including a missing
	 * data-model property, is rethrown as a RuntimeException.
	 */
	private void loadLibraries() {

		try {
			// Load the OpenCV native library
			String osName = System.getProperty("os.name");

			String opencvpath = Context.session().getDefaultPluginLocation();

			if (osName.startsWith("Windows")) {
				int bitness = Integer.parseInt(System
						.getProperty("sun.arch.data.model"));
				if (bitness == 32) {
					opencvpath += "\\opencv\\x86\\";

				} else if (bitness == 64) {
					opencvpath += "\\opencv\\x64\\";
				} else {
					opencvpath += "\\opencv\\x86\\";
				}
			} else if (osName.equals("Mac OS X")) {
				Global.printInLogs("Not loading opencv libraries for Mac");
				return;
			}

			Global.printInLogs(opencvpath);
			System.load(opencvpath + Core.NATIVE_LIBRARY_NAME + ".dll");

		} catch (Exception e) {
			throw new RuntimeException("Failed to load opencv native library",
					e);
		}
	}
	
	/**
	 * Clears the app and fails if the result contains "failed" in any case. It then waits 4 s,
	 * relaunches the activity and waits 8 s before setting native mode. The relaunch message is
	 * only logged, so the result is PASS whatever it says.
	 */
	public FunctionResult Method_KillAndRelaunch() throws IOException, InterruptedException, ConnectError {
		
		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}

		// Kill App
		String result = ADB_Keyword_lib.ClearApp();
		if (result.toLowerCase().contains("failed")) {
			return Result
					.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION)
					.setOutput(false)
					.setMessage(
							"Application was not installed in device")
					.make();
		}

		Thread.sleep(4000);

		String message = ADB_Keyword_lib
				.launchActivityCommand();
		Global.printInLogs("LaunchActivityCommand result : " + message);
		Thread.sleep(8000);

		Global.executionMode = MODE.NATIVE;

		return Result.PASS().setOutput(true).make();

	}

	/**
	 * Relaunches without clearing the app first. The fixed 8 s sleep runs before native mode is
	 * set, and the launch message never changes the PASS result.
	 */
	public FunctionResult Method_launchActivityCommand() throws IOException, InterruptedException, ConnectError {

		if (ConnectionTester.isNotConnected()) {
			return ConnectionTester.FailDeviceNotConnected();
		}
	
			String message = ADB_Keyword_lib.launchActivityCommand();
			Global.printInLogs("LaunchActivityCommand result : " + message);
			Thread.sleep(8000);
			Global.executionMode = MODE.NATIVE;
			return Result.PASS().setOutput(true).make();
	}

	/**
	 * Passes straight through to the connector; an IOException or ConnectError propagates to the
	 * launch keyword, which does not catch it.
	 */
	private void startPerformanceDataCapture(Connector con, String authToken,int rid, String packageName) throws IOException,
			ConnectError {
		
		con.startPerformanceData(authToken, rid, packageName);
		
	}
	

}
