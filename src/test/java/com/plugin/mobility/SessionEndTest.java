package com.plugin.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

/** Session end on a local device: MobilityTerminationHandler closes the app and resets the orientation. */
public class SessionEndTest extends DeviceTestBase {

	@Test
	public void sessionEndStopsTheAppAndResetsOrientation() throws Exception {
		pass(LAUNCH);
		// Rotation is set directly on the daemon, not by a step. Session end must put it back to
		// 0.
		daemon.device.adb(List.of("shell", "settings", "put", "system", "user_rotation", "3"));
		host.end();
		assertNull(daemon.device.getRunningApp());
		assertEquals("0", daemon.device.getSetting("system", "user_rotation"));
	}
}
