package com.plugin.mobility;

import static org.junit.Assert.assertEquals;

import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.plugin.standin.device.DeviceDaemon;
import com.plugin.standin.host.Host;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Test helper: the device stand-in in this JVM on the port adb.exe is told (ANDROID_ADB_SERVER_PORT), and the host
 * stand-in running steps through the plug-in's start, as the README's example does.
 */
public abstract class DeviceTestBase {

	protected static final String SERIAL = "emulator-5554";
	protected static final String PACKAGE = "com.example.login";
	protected static final String LAUNCH = "Launch_AndroidApplication | device: " + SERIAL + " | app: package=" + PACKAGE
			+ "; activity=.MainActivity; path=example/LoginApp.apk";

	protected static DeviceDaemon daemon;
	protected static Host host;

	@BeforeClass
	public static void startDeviceAndHost() throws Exception {
		// An unset ANDROID_ADB_SERVER_PORT falls back to 5037, adb's default port, so the daemon
		// listens where adb.exe looks. A non-numeric value makes parseInt throw and fails the
		// whole class.
		String port = System.getenv("ANDROID_ADB_SERVER_PORT");
		daemon = DeviceDaemon.start(port == null ? 5037 : Integer.parseInt(port), SERIAL);
		host = new Host(settings());
	}

	@AfterClass
	public static void stopDevice() {
		// Only the daemon is stopped. Every class builds a new Host in its own setup.
		daemon.stop();
	}

	protected static Map<String, String> settings() {
		// Each call returns a new mutable map, so a caller such as PCloudyTest can add keys
		// without changing another host's settings.
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("PluginLocation", "stubs/plugin");
		return settings;
	}

	protected static FunctionResult step(String line) throws Exception {
		return host.step(line);
	}

	/** Runs the step and checks it passed, returning its output. */
	protected static String pass(String line) throws Exception {
		FunctionResult fr = host.step(line);
		// The message carries the step line and the plug-in's own message, so a failure shows
		// which step failed and why.
		assertEquals(line + ": " + fr.getMessage(), "Pass", fr.getStatus());
		return fr.getOutput();
	}
}
