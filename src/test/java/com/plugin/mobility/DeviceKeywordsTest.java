/*
 * Relaunches the application before each test and runs device keywords that work through adb. Each
 * test checks the effect on the daemon's device: setting values, key events, the running app,
 * installed packages, files or the location. pass, step, LAUNCH, PACKAGE, SERIAL and daemon come
 * from DeviceTestBase, while ok here also returns the message of a passing step. The step timeout
 * is cut to 7 seconds for the class, so reads that find nothing end quickly.
 */
package com.plugin.mobility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.contexts.Context;
import com.plugin.standin.device.AppScreen;
import com.plugin.standin.device.Device;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Device keywords that only run adb commands: settings, orientation, keys, SMS/OTP, toasts, location, app lifecycle. */
public class DeviceKeywordsTest extends DeviceTestBase {

	/**
	 * The remember check box; its checked state shows whether the app's data survived a kill.
	 */
	private static final String REMEMBER = "object: ID=remember; Class=android.widget.CheckBox";

	@BeforeClass
	public static void shortTimeout() {
		// SMS and toast reads wait the step timeout less 6 s when nothing came
		Context.session().getSettings().put("StepTimeoutSeconds", "7");
	}

	@Before
	public void launch() throws Exception {
		pass(LAUNCH);
	}

	private static String global(String key) {
		return daemon.device.getSetting("global", key);
	}

	/** Away from the current state and back, each twice (the second says "already"), then the blank and a wrong status word. */
	private static void onOff(String keyword, Supplier<Boolean> isOn) throws Exception {
		boolean initial = isOn.get();
		// The order is chosen from the initial state, so the first switch is always a real change
		// and the setting ends as it began for later tests.
		for (String status : initial ? new String[] { "OFF", "ON" } : new String[] { "ON", "OFF" }) {
			boolean on = status.equals("ON");
			String first = ok(keyword + " | data: " + status);
			assertEquals(keyword + " " + status, on, isOn.get());
			assertFalse(first, first.contains("already"));
			// The repeat is sent in lower case, so the status word must be read without regard to
			// case. The message must end with "already ON" or "already OFF", with an optional full
			// stop.
			assertTrue(step(keyword + " | data: " + status.toLowerCase()).getMessage().matches("(?i).*already " + status + "\\.?"));
			assertEquals(on, isOn.get());
		}
		// A blank status and an unknown one give different codes, missing and invalid, and neither
		// changes the setting.
		assertEquals(ResultCodes.ERROR_ARGUMENT_DATA_MISSING.Code(), step(keyword + " | data:").getResultCode());
		assertEquals(ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code(), step(keyword + " | data: maybe").getResultCode());
		assertEquals(initial, isOn.get());
	}

	/**
	 * Puts the step line and its message in the assertion text, so a failing switch shows what the
	 * keyword said.
	 */
	private static String ok(String line) throws Exception {
		FunctionResult fr = step(line);
		assertEquals(line + ": " + fr.getMessage(), "Pass", fr.getStatus());
		return fr.getMessage();
	}

	@Test
	public void airplaneMode() throws Exception {
		onOff("SwitchAirplaneMode", () -> global("airplane_mode_on").equals("1"));
	}

	@Test
	public void wifi() throws Exception {
		onOff("TurnWifi", () -> global("wifi_on").equals("1"));
	}

	@Test
	public void bluetooth() throws Exception {
		onOff("TurnBluetooth", () -> global("bluetooth_on").equals("1"));
	}

	@Test
	public void gps() throws Exception {
		// GPS state is read from the secure location_providers_allowed list, not from a global 0/1
		// flag.
		onOff("GPS", () -> daemon.device.getSetting("secure", "location_providers_allowed").contains("gps"));
	}

	@Test
	public void mobileDataHasNoAlreadyCheck() throws Exception {
		// Only the written global value is checked here; no state is sent twice.
		pass("TurnMobileData | data: OFF");
		assertEquals("0", global("mobile_data"));
		pass("TurnMobileData | data: ON");
		assertEquals("1", global("mobile_data"));
		assertEquals(ResultCodes.ERROR_ARGUMENT_DATA_MISSING.Code(), step("TurnMobileData | data:").getResultCode());
		assertEquals(ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code(), step("TurnMobileData | data: maybe").getResultCode());
	}

	@Test
	public void wifiAndBluetoothNeedThePcloudyServices() throws Exception {
		// With the services package removed, both keywords fail as unsupported with a fixed
		// message, and wifi_on staying 1 shows that nothing was switched.
		daemon.device.adb(Arrays.asList("uninstall", Device.PCLOUDY_SERVICES));
		for (String keyword : new String[] { "TurnWifi", "TurnBluetooth" }) {
			FunctionResult fr = step(keyword + " | data: OFF");
			assertEquals(ResultCodes.ERROR_UNSUPPORTED_OPERATION.Code(), fr.getResultCode());
			assertEquals("pcloudyservice is missing.", fr.getMessage());
		}
		assertEquals("1", global("wifi_on"));
	}

	@Test
	public void orientation() throws Exception {
		assertEquals("PORTRAIT", step("getCurrentOrientation").getOutput());
		pass("isCurrentOrientationPortrait");
		assertEquals(ResultCodes.ERROR_VERIFICATION_FAILLED.Code(), step("isCurrentOrientationLandScape").getResultCode());
		// Landscape is user_rotation 3 with accelerometer_rotation 0, so auto-rotate is off and
		// the fixed rotation holds.
		assertEquals("Current Orientation Mode : LANDSCAPE", ok("currentOrientationChangeToLandScape"));
		assertEquals("3", daemon.device.getSetting("system", "user_rotation"));
		assertEquals("0", daemon.device.getSetting("system", "accelerometer_rotation"));
		assertEquals("LANDSCAPE", step("getCurrentOrientation").getOutput());
		pass("isCurrentOrientationLandScape");
		assertEquals(ResultCodes.ERROR_VERIFICATION_FAILLED.Code(), step("isCurrentOrientationPortrait").getResultCode());
		// Asking again for the current orientation passes with an "already" message rather than
		// failing.
		assertEquals("Current Orientation Mode is already LANDSCAPE", ok("currentOrientationChangeToLandScape"));
		assertEquals("Current Orientation Mode : PORTRAIT", ok("currentOrientationChangeToPortrait"));
		assertEquals("0", daemon.device.getSetting("system", "user_rotation"));
	}

	@Test
	public void mediaAndVolumeKeysReachTheDevice() throws Exception {
		String[] keys = { "MediaPlay", "MEDIA_PLAY", "MediaPause", "MEDIA_PAUSE", "MediaNext", "MEDIA_NEXT", "MediaStop", "MEDIA_STOP",
				"MediaPrevious", "MEDIA_PREVIOUS", "MediaRewind", "MEDIA_REWIND", "MediaForward", "MEDIA_FAST_FORWARD",
				"PlayMusicOnDefaultPlayer", "MUSIC", "VolumeUp", "VOLUME_UP", "VolumeDown", "VOLUME_DOWN", "VolumeMute", "VOLUME_MUTE" };
		// keys holds pairs: a keyword, then the name its last key event must carry after KEYCODE_.
		// For example, MediaForward must send KEYCODE_MEDIA_FAST_FORWARD.
		for (int i = 0; i < keys.length; i += 2) {
			pass(keys[i]);
			List<String> events = daemon.device.getKeyEvents();
			assertEquals(keys[i], "KEYCODE_" + keys[i + 1], events.get(events.size() - 1));
		}
	}

	@Test
	public void backAndHome() throws Exception {
		pass("goBack");
		List<String> events = daemon.device.getKeyEvents();
		assertEquals("KEYCODE_BACK", events.get(events.size() - 1));
		// Back leaves the app running, while Home leaves no app running.
		assertEquals(PACKAGE, daemon.device.getRunningApp());
		pass("PressHome");
		assertNull(daemon.device.getRunningApp());
	}

	@Test
	public void sendKeysTypesWordsAndSpacesIntoTheFocusedField() throws Exception {
		pass("ObjectClick | object: ID=username; Class=android.widget.EditText");
		pass("SendKeys | data: I am");
		// GetObjectText is given two blank data arguments here, and the text must be both words
		// with the space between them.
		assertEquals("I am", step("GetObjectText | object: ID=username; Class=android.widget.EditText | data: | data:").getOutput());
	}

	@Test
	public void runAdbCommandReturnsItsOutput() throws Exception {
		assertEquals("10", step("RunADBCommand | data: shell getprop ro.build.version.release").getOutput());
	}

	@Test
	public void smsIsReadOnceAndItsOtpCut() throws Exception {
		String sms = "Your OTP is 482913 valid 5 min";
		// A fresh SMS is sent before each read, and the plain read must leave no otp.txt file on
		// the device.
		daemon.answer(Arrays.asList("-s", SERIAL, "emu", "sms", "send", "5551234", sms));
		assertEquals(sms, step("getRecentMessage").getOutput());
		assertNull(daemon.device.getFile("/sdcard/swapbox/otp.txt"));
		daemon.answer(Arrays.asList("-s", SERIAL, "emu", "sms", "send", "5551234", sms));
		// The two data arguments bound the OTP: the text between "OTP is" and "valid", trimmed, is
		// 482913.
		assertEquals("482913", step("getOTP | data: OTP is | data: valid").getOutput());
	}

	@Test
	public void otpWithNoSmsWaitsTheTimeoutAndSaysSo() throws Exception {
		long start = System.currentTimeMillis();
		FunctionResult fr = step("getOTP | data: OTP is | data: valid");
		// At least 1 second passes, the 7-second timeout less 6. With no SMS, the output is
		// "false" along with a message.
		assertTrue(System.currentTimeMillis() - start >= 1000);
		assertEquals("false", fr.getOutput());
		assertEquals("No Text / SMS found by provided input.", fr.getMessage());
	}

	@Test
	public void toastOfTheClickedElementIsReadAndVerified() throws Exception {
		// Before any click there is no toast, so the read gives empty output and a message.
		FunctionResult none = step("getRecentToastMessage");
		assertEquals("", none.getOutput());
		assertEquals("No toast message found from current application.", none.getMessage());
		pass("ObjectClick | object: ID=login; Class=android.widget.Button");
		assertEquals("Login successful", step("getRecentToastMessage").getOutput());
		assertEquals("Verified", ok("verifyRecentToastMessage | data: Login successful"));
		FunctionResult wrong = step("verifyRecentToastMessage | data: Welcome");
		assertEquals(ResultCodes.ERROR_VERIFICATION_FAILLED.Code(), wrong.getResultCode());
		assertEquals("Actually Found :<Login successful> and Expected :<Welcome>", wrong.getMessage());
		// Reading all toasts fails with a fixed message saying only the most recent toast is
		// supported.
		FunctionResult all = step("getAllAppearedToastMessage");
		assertEquals("Fail", all.getStatus());
		assertEquals("Toast is supported for recent Toasts Only", all.getMessage());
	}

	@Test
	public void mockLocationIsSetAndReset() throws Exception {
		pass("SetMockLocation | data: 28.6139 | data: 77.2090");
		assertArrayEquals(new double[] { 28.6139, 77.2090 }, daemon.device.getLocation(), 1e-9);
		pass("ResetLocation");
		assertNull(daemon.device.getLocation());
	}

	private static boolean rememberChecked() {
		// Queries the app screen directly with two JSON commands, first for the element id of
		// remember and then for its checked state, without going through the keywords under test.
		AppScreen app = daemon.device.getApp(PACKAGE);
		String id = new JSONObject(app.handle("{\"functionname\":\"findElements\",\"accessortype\":\"id\",\"accessorvalue\":\"remember\"}"))
				.getJSONArray("data").getString(0);
		return new JSONObject(app.handle("{\"functionname\":\"isChecked\",\"accessortype\":\"element\",\"accessorvalue\":\"" + id + "\"}"))
				.getJSONArray("data").getString(0).equals("true");
	}

	@Test
	public void killClearsTheAppAndLaunchActivityStartsIt() throws Exception {
		pass("ObjectClick | " + REMEMBER);
		assertTrue(rememberChecked());
		pass("Kill");
		assertNull(daemon.device.getRunningApp());
		// After Kill the check box reads unchecked, so the app's data was cleared, not just the
		// app stopped.
		assertFalse(rememberChecked());
		pass("launchActivityCommand");
		assertEquals(PACKAGE, daemon.device.getRunningApp());
	}

	@Test
	public void killAndRelaunchClearsAndStartsTheApp() throws Exception {
		pass("ObjectClick | " + REMEMBER);
		pass("KillAndRelaunch");
		assertEquals(PACKAGE, daemon.device.getRunningApp());
		assertFalse(rememberChecked());
	}

	@Test
	public void closeStopsAndCloseAndUninstallRemovesTheApp() throws Exception {
		pass("closeApplication");
		assertNull(daemon.device.getRunningApp());
		assertTrue(daemon.device.getInstalledPackages().contains(PACKAGE));
		pass("CloseAndUninstall");
		assertFalse(daemon.device.getInstalledPackages().contains(PACKAGE));
		FunctionResult kill = step("Kill");
		// Once the app is uninstalled, Kill fails as unsupported with a message about the missing
		// application.
		assertEquals(ResultCodes.ERROR_UNSUPPORTED_OPERATION.Code(), kill.getResultCode());
		assertEquals("Application was not installed in device", kill.getMessage());
	}
}
