/*
 * Runs the pCloudy flow end to end with the API endpoint pointed at the local daemon, so bookings,
 * commands and screenshots are answered by the same device the other tests use. Tests run in name
 * order, a_ to z_, and share the static host and launched flag: a_ runs before any launch, b_ to
 * g_ reuse one launch, and z_ ends the session and clears the flag. The service helper queries the
 * running app's screen directly to see what each keyword changed.
 */
package com.plugin.mobility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.plugin.standin.device.AppScreen;
import com.plugin.standin.host.Host;
import com.valdetro.pcloudy.Connector;
import com.valdetro.pcloudy.dto.recorder.execute.DbMessage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The whole flow on pCloudy through the connector stand-in. The device argument names no local adb device, so
 * anything sent through the local adb.exe instead of pCloudy fails.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PCloudyTest extends DeviceTestBase {

	private static final int RID = 4242;
	private static final String TOKEN = "token-xyz";
	/**
	 * With RID 4242 the device argument becomes "pcloudy-4242".
	 */
	private static final String PCLOUDY_LAUNCH = LAUNCH.replace(SERIAL, "pcloudy-" + RID);
	private static Map<String, String> pCloudySettings;
	/**
	 * Set by the first test that launches and cleared by z_, so b_ to g_ launch only once between
	 * them.
	 */
	private static boolean launched;

	@BeforeClass
	public static void startOnPCloudy() throws Exception {
		// Written as CRLF-separated key=value lines; the endpoint uses the daemon's port, so
		// booking and channel calls reach this JVM.
		File caps = File.createTempFile("pcloudy", ".txt");
		Files.write(caps.toPath(), ("pCloudyApiEndpoint=http://127.0.0.1:" + daemon.getPort() + "\r\npCloudyAuthToken=" + TOKEN
				+ "\r\npCloudyBookedDeviceFullName=Pixel_10\r\npCloudyBookedDeviceRID=" + RID
				+ "\r\npCloudyPDriveFile=example/LoginApp.apk\r\n").getBytes(StandardCharsets.UTF_8));
		pCloudySettings = settings();
		pCloudySettings.put("pCloudy_MobilityCapabilities", caps.getPath());
		// AllSteps gives every step a snapshot path, which d_ checks on a passing step.
		pCloudySettings.put("SessionSnapshotFrequency", "AllSteps");
		pCloudySettings.put("StepTimeoutSeconds", "20");
		// Replaces the host made by the base class, so every step here runs with the pCloudy
		// settings unless a test swaps the host.
		host = new Host(pCloudySettings);
	}

	private static void launch() throws Exception {
		// Later tests see the app state earlier ones leave, which is why c_ swipes back down
		// before it ends.
		if (!launched)
			pass(PCLOUDY_LAUNCH);
		launched = true;
	}

	/** What the app's service answers about the visible elements with this resource id (none: null). */
	private static String service(String id, String function) {
		AppScreen screen = daemon.device.getRunningScreen();
		// The tag name "*" matches any class and only the first match is asked; an empty data
		// array means nothing matched, as for the title once it is swiped off screen.
		String found = screen.handle(new JSONObject().put("functionname", "findElements").put("accessortype", "id")
				.put("accessorvalue", id).put("tagname", "*").toString());
		JSONArray elements = new JSONObject(found).getJSONArray("data");
		return elements.isEmpty() ? null : new JSONObject(screen.handle(new JSONObject().put("functionname", function)
				.put("accessortype", "element").put("accessorvalue", elements.getString(0)).toString())).getJSONArray("data").getString(0);
	}

	@Test
	public void a_pCloudyKeywordsAndMissingCapabilitiesFailOffPCloudy() throws Exception {
		// A host without capabilities runs off pCloudy, so the pCloudy-only keywords fail with the
		// question in their message.
		host = new Host(settings());
		FunctionResult token = step("get_pCloudyAuthToken");
		assertEquals("Fail", token.getStatus());
		assertTrue(token.getMessage(), token.getMessage().contains("Is the session running on pCloudy?"));
		assertTrue(step("get_pCloudyDevicePageUrl").getMessage().contains("Is the session running on pCloudy?"));

		Map<String, String> missing = settings();
		missing.put("pCloudy_MobilityCapabilities", "no/such/capabilities.txt");
		host = new Host(missing);
		FunctionResult fr = step(PCLOUDY_LAUNCH);
		assertEquals("Fail", fr.getStatus());
		assertEquals(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES.Code(), fr.getResultCode());
		assertEquals("pCloudy_MobilityCapabilities file is missing from plugin files", fr.getMessage());
		// The failed launch leaves no app running on the device.
		assertNull(daemon.device.getRunningApp());
		// Restoring the pCloudy host matters because later tests step through this same static
		// host.
		host = new Host(pCloudySettings);
	}

	@Test
	public void b_launchInstallsTheDriveFileAndObjectKeywordsRunOverTheChannel() throws Exception {
		launch();
		assertTrue(daemon.device.getInstalledPackages().contains(PACKAGE));
		assertEquals(PACKAGE, daemon.device.getRunningApp());
		// The connector records the launched package among its performance-data packages.
		assertTrue(Connector.performanceDataPackages.contains(PACKAGE));

		pass("typeTextOnEditBox | object: ID=com.example.login:id/username; Class=android.widget.EditText | data: alice");
		assertEquals("alice", service("com.example.login:id/username", "getText"));
		pass("ObjectClick | object: ID=com.example.login:id/remember; Class=android.widget.CheckBox");
		assertEquals("true", service("com.example.login:id/remember", "isChecked"));

		// a stale answer (the user name field) waiting on the channel is skipped: each command takes its own serial's
		Global.pCloudyContext.connector.RecorderPlaybackAPIs().sendCommandToOpKeyMobilityPlugin(TOKEN, Global.pCloudyContext.bookedDevice,
				new DbMessage(-1, new JSONObject().put("functionname", "findElements").put("accessortype", "id")
						.put("accessorvalue", "com.example.login:id/username").put("tagname", "*").toString()));
		// The title text must still come back although a findElements answer for the user name
		// field is already waiting on the channel.
		assertEquals("Sign in", pass("GetObjectText | object: ID=com.example.login:id/title; Class=android.widget.TextView | data: | data:"));
	}

	@Test
	public void c_deviceKeywordsGoThroughExecuteAdbCommand() throws Exception {
		launch();
		pass("MobilitySwipe | data: up");
		// Swiping up moves the title off screen, so the service finds no element and answers null.
		assertNull(service("com.example.login:id/title", "getText"));
		pass("VolumeUp");
		assertTrue(daemon.device.getKeyEvents().toString(), daemon.device.getKeyEvents().contains("KEYCODE_VOLUME_UP"));
		pass("SwitchAirplaneMode | data: ON");
		// After ON the global airplane_mode_on setting reads "1"; the OFF step restores it before
		// the swipe back down.
		assertEquals("1", daemon.device.getSetting("global", "airplane_mode_on"));
		pass("SwitchAirplaneMode | data: OFF");
		pass("MobilitySwipe | data: down");
		// Swiping down brings the title back, so later tests find the screen as launched.
		assertEquals("Sign in", service("com.example.login:id/title", "getText"));
	}

	@Test
	public void d_snapshotsComeFromPCloudy() throws Exception {
		launch();
		File folder = Files.createTempDirectory("shots").toFile();
		FunctionResult fr = step("MobileCaptureSnapshot | data: " + folder + " | data: screen.png");
		assertEquals("Pass", fr.getStatus());
		File shot = new File(folder, "screen.png");
		assertEquals(shot.getAbsolutePath(), fr.getOutput());
		BufferedImage image = ImageIO.read(shot);
		assertEquals(720, image.getWidth());
		assertEquals(1280, image.getHeight());
		assertNotNull(fr.getSnapshotPath());
		assertNotNull(ImageIO.read(new File(fr.getSnapshotPath())));
	}

	@Test
	public void e_mockLocationReachesTheDevice() throws Exception {
		launch();
		pass("SetMockLocation | data: 12.97 | data: 77.59");
		// The coordinates are compared with a tolerance of 1e-9; ResetLocation then leaves the
		// device with no location at all.
		assertArrayEquals(new double[] { 12.97, 77.59 }, daemon.device.getLocation(), 1e-9);
		pass("ResetLocation");
		assertNull(daemon.device.getLocation());
	}

	@Test
	public void f_devicePageUrlAndAuthTokenAnswerFromTheBooking() throws Exception {
		launch();
		assertEquals("http://127.0.0.1:" + daemon.getPort() + "/device/" + RID, pass("get_pCloudyDevicePageUrl"));
		assertEquals(TOKEN, pass("get_pCloudyAuthToken"));
	}

	@Test
	public void g_theBookedDeviceHasPCloudysServicesSoAClicksToastIsRead() throws Exception {
		launch();
		pass("ObjectClick | object: ID=com.example.login:id/login; Class=android.widget.Button");
		// The login click's toast is returned as the step's output.
		assertEquals("Login successful", pass("getRecentToastMessage"));
	}

	@Test
	public void z_sessionEndReleasesTheBookingAndClosesTheApp() throws Exception {
		launch();
		// Ending the session releases booking 4242 and closes the app; launched is reset so a
		// later launch() would launch again.
		host.end();
		assertTrue(Connector.releasedBookings.contains(RID));
		assertNull(daemon.device.getRunningApp());
		launched = false;
	}
}
