/*
 * Tests the step snapshots and image-recorded objects on the login app. The class setup launches
 * with snapshots on, crops pictures of two known elements from that snapshot and turns snapshots
 * off again; each test then turns them on for a single step through withFrequency. Image-located
 * keywords are checked by asking the on-device service for the element's state before and after
 * the step.
 */
package com.plugin.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.contexts.Context;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** Step screenshots (SessionSnapshotFrequency) and objects recorded by an image, on the device stand-in. */
public class SnapshotImageTest extends DeviceTestBase {

	/**
	 * Temporary folder of cropped PNGs, filled once in the class setup and shared by all tests.
	 */
	private static File pictures;

	/** Launches with AllSteps and crops the pictures of the image-recorded objects from the launch step's snapshot. */
	@BeforeClass
	public static void launchAndCropPictures() throws Exception {
		Context.session().getSettings().put("SessionSnapshotFrequency", "AllSteps");
		FunctionResult launch = step(LAUNCH);
		assertEquals(launch.getMessage(), "Pass", launch.getStatus());
		BufferedImage screen = ImageIO.read(new File(launch.getSnapshotPath()));
		// Back to NoStep after the launch, so later steps take a snapshot only when a test asks
		// for one.
		Context.session().getSettings().put("SessionSnapshotFrequency", "NoStep");
		pictures = Files.createTempDirectory("pictures").toFile();
		// the "Remember me" check box and the user name edit box, at their bounds in example/LoginApp.apk
		ImageIO.write(screen.getSubimage(40, 330, 320, 70), "png", new File(pictures, "remember.png"));
		// getSubimage takes x, y, width and height, so this crop covers the user name box from 40
		// to 680 across and 130 to 210 down.
		ImageIO.write(screen.getSubimage(40, 130, 640, 80), "png", new File(pictures, "username.png"));
	}

	private static String picture(String name) {
		return new File(pictures, name + ".png").getAbsolutePath();
	}

	/** What the device's on-device service answers for fn on the element with that resource id. */
	private static String state(String fn, String id) {
		String find = new JSONObject().put("functionname", "findElements").put("accessortype", "id").put("accessorvalue", id).toString();
		// Only the first element found is used; an empty answer makes getString(0) throw a
		// JSONException.
		String element = new JSONObject(daemon.device.getRunningScreen().handle(find)).getJSONArray("data").getString(0);
		String ask = new JSONObject().put("functionname", fn).put("accessortype", "element").put("accessorvalue", element).toString();
		return new JSONObject(daemon.device.getRunningScreen().handle(ask)).getJSONArray("data").getString(0);
	}

	private static FunctionResult withFrequency(String frequency, String line) throws Exception {
		Context.session().getSettings().put("SessionSnapshotFrequency", frequency);
		try {
			return step(line);
		} finally {
			// Resetting in finally keeps the NoStep default even when the step throws.
			Context.session().getSettings().put("SessionSnapshotFrequency", "NoStep");
		}
	}

	/** The snapshot is a JPEG of what the device shows: close to the stand-in's own rendering of the screen. */
	private static void assertScreenSnapshot(FunctionResult fr) throws Exception {
		assertNotNull(fr.getMessage(), fr.getSnapshotPath());
		BufferedImage shot = ImageIO.read(new File(fr.getSnapshotPath()));
		// The device renders its own screen at the same 720x1280 size to compare against.
		BufferedImage screen = daemon.device.getRunningScreen().render(720, 1280);
		assertEquals(720, shot.getWidth());
		assertEquals(1280, shot.getHeight());
		long diff = 0;
		for (int y = 0; y < 1280; y += 4)
			for (int x = 0; x < 720; x += 4)
				diff += Math.abs((shot.getRGB(x, y) & 0xff) - (screen.getRGB(x, y) & 0xff));
		// The mean absolute difference must stay under 8 out of 255, which leaves room for JPEG
		// loss.
		assertTrue("mean difference " + diff / (180 * 320), diff / (180 * 320) < 8);
	}

	@Test
	public void stepSnapshotsFollowTheSessionFrequency() throws Exception {
		assertScreenSnapshot(withFrequency("AllSteps", "reportMessage | data: shown | data: true"));
		// FailedSteps takes no snapshot on a passing step but does on a failing one, and NoStep
		// takes none even on failure.
		assertNull(withFrequency("FailedSteps", "reportMessage | data: fine | data: true").getSnapshotPath());
		FunctionResult failed = withFrequency("FailedSteps", "reportMessage | data: broken | data: false");
		assertEquals("Fail", failed.getStatus());
		assertScreenSnapshot(failed);
		assertNull(withFrequency("NoStep", "reportMessage | data: broken | data: false").getSnapshotPath());
	}

	@Test
	public void clickImageAndObjectClickTapTheElementUnderTheMatch() throws Exception {
		assertEquals("false", state("isChecked", "remember"));
		pass("clickImage | object: Image=" + picture("remember"));
		assertEquals("true", state("isChecked", "remember"));
		// ObjectClick with the same picture taps the box again, toggling it back to unchecked.
		pass("ObjectClick | object: Image=" + picture("remember"));
		assertEquals("false", state("isChecked", "remember"));
	}

	@Test
	public void typeTextOnImageRecordedEditBoxTypesIntoIt() throws Exception {
		pass("typeTextOnEditBox | object: Image=" + picture("username") + " | data: alice");
		assertEquals("alice", state("getText", "username"));
		// The password field stays empty, so the text went only into the matched box.
		assertEquals("", state("getText", "password"));
	}

	@Test
	public void pictureNotOnTheScreenIsObjectNotFound() throws Exception {
		// Drawn at the check box crop's size, 320x70, so only its content differs from a picture
		// that would match.
		BufferedImage img = new BufferedImage(320, 70, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(255, 230, 200));
		g.fillRect(0, 0, 320, 70);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SERIF, Font.ITALIC, 34));
		g.drawString("Delete account", 16, 46);
		g.dispose();
		File missing = new File(pictures, "missing.png");
		ImageIO.write(img, "png", missing);
		Context.session().getSettings().put("StepTimeoutSeconds", "10");
		try {
			FunctionResult fr = step("clickImage | object: Image=" + missing.getAbsolutePath());
			assertEquals("Fail", fr.getStatus());
			assertEquals("Object not found", fr.getMessage());
		} finally {
			// The timeout setting is removed afterwards, so later steps run without it.
			Context.session().getSettings().remove("StepTimeoutSeconds");
		}
		// The check box is still unchecked, so the failed match tapped nothing.
		assertEquals("false", state("isChecked", "remember"));
	}
}
