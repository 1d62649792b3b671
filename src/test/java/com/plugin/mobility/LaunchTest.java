/*
 * Drives launches on the local device run by the daemon and reads the device's recorded state
 * back: installed packages, the foreground app and settings. The daemon and device are shared by
 * the whole class, so the tests that change the display size or stop the daemon undo that in
 * finally blocks.
 */
package com.plugin.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.plugin.standin.device.DeviceDaemon;

import java.util.List;

import org.junit.Test;

/** Launching the app on a local device: adb, the services, the app and its on-device service. */
public class LaunchTest extends DeviceTestBase {

	@Test
	public void launchInstallsServicesAndAppAndReachesItsService() throws Exception {
		pass(LAUNCH);
		List<String> packages = daemon.device.getInstalledPackages();
		assertTrue(packages.toString(), packages.containsAll(List.of("com.pcloudy.smsread", "com.pcloudy.services", PACKAGE)));
		assertEquals(PACKAGE, daemon.device.getRunningApp());
		assertEquals("com.pcloudy.smsread/.pCloudyAccessibilityService",
				daemon.device.getSetting("secure", "enabled_accessibility_services"));
		assertEquals("Sign in", pass("GetObjectText | object: ID=com.example.login:id/title | data: | data:"));
	}

	@Test
	public void aDeviceWithAnOverrideSizeLaunchesAtItsPhysicalSize() throws Exception {
		pass(LAUNCH);
		// The 480x800 override is set so that the next launch must still report the physical
		// 720x1280.
		pass("RunADBCommand | data: shell wm size 480x800");
		try {
			pass(LAUNCH);
			assertEquals("720x1280", Global.screenResolution);
		} finally {
			// Resetting the size keeps later launches on the normal display even when the
			// assertion above fails.
			pass("RunADBCommand | data: shell wm size reset");
		}
	}

	@Test
	public void launchOnMobilityStartsOnlyAnInstalledApp() throws Exception {
		pass(LAUNCH);
		// Sending the app home first means the running-app check below shows that the keyword
		// brought it back.
		pass("PressHome");
		pass("Launch_AndroidApplicationOnMobility | device: " + SERIAL + " | app: package=" + PACKAGE
				+ "; activity=.MainActivity; path=example/LoginApp.apk");
		assertEquals(PACKAGE, daemon.device.getRunningApp());
		FunctionResult missing = step("Launch_AndroidApplicationOnMobility | device: " + SERIAL
				+ " | app: package=com.example.missing; activity=.MainActivity; path=example/LoginApp.apk");
		assertEquals("Fail", missing.getStatus());
		assertTrue(missing.getMessage(), missing.getMessage().startsWith("Fail to launch application"));
	}

	@Test
	public void launchFailsWhenTheDeviceIsNotConnected() throws Exception {
		// A serial the running daemon does not have gives the connection-failure code before the
		// no-daemon case is tried.
		FunctionResult otherSerial = step(LAUNCH.replace(SERIAL, "emulator-5556"));
		assertEquals(ResultCodes.ERROR_CONNECTION_FAILURE.Code(), otherSerial.getResultCode());
		assertTrue(otherSerial.getMessage(), otherSerial.getMessage().contains("is not Connected"));
		int port = daemon.getPort();
		daemon.stop();
		try {
			FunctionResult noDaemon = step(LAUNCH);
			assertEquals("Fail", noDaemon.getStatus());
			assertTrue(noDaemon.getMessage(), noDaemon.getMessage().contains("is not Connected"));
		} finally {
			// Restarting on the same port replaces the static daemon, so later tests and the
			// class's stop call use the new one.
			daemon = DeviceDaemon.start(port, SERIAL);
		}
	}
}
