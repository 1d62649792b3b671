/*
 * Sets and reads the two seek bars of the login app, checking each value both through the keywords
 * and through the element's value attribute read from the on-device service.
 */
package com.plugin.mobility;

import static org.junit.Assert.assertEquals;

import com.crestech.opkey.plugin.ResultCodes;

import org.junit.BeforeClass;
import org.junit.Test;

/** The seek bars of example/LoginApp.apk (min 0, max 100 and min 8, max 40): SetSeekbar taps them through adb. */
public class SeekBarKeywordsTest extends ObjectTestBase {

	@BeforeClass
	public static void launchLogin() throws Exception {
		launch(LAUNCH);
	}

	@Test
	public void setSeekbarTapsTheBarAtTheValue() throws Exception {
		// The loop ends on "0", which the check after the out-of-range step relies on.
		for (String value : new String[] { "100", "33", "0" }) {
			pass("SetSeekbar | object: ID=volume | data: " + value);
			assertEquals(value, attr("volume", "value"));
			assertEquals(value, pass("GetSeekBaarCurrentValue | object: ID=volume"));
		}
		// 101 is above the volume bar's maximum of 100, so the step fails and the bar keeps 0.
		assertEquals("The seekbar length exists between 0.0 - 100.0", fail("SetSeekbar | object: ID=volume | data: 101", ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code()));
		assertEquals("0", attr("volume", "value"));
	}

	@Test
	public void setSeekbarLandsOnTheValueWhenTheMinimumIsNotZero() throws Exception {
		// With min 8 and max 40, both ends and a middle value must land exactly.
		for (String value : new String[] { "30", "8", "40" }) {
			pass("SetSeekbar | object: ID=fontsize | data: " + value);
			assertEquals(value, pass("GetSeekBaarCurrentValue | object: ID=fontsize"));
		}
	}

	@Test
	public void seekbarValuesAndTheirVerification() throws Exception {
		assertEquals("0", pass("GetSeekBaarMinValue | object: ID=volume"));
		assertEquals("100", pass("GetSeekBaarMaxValue | object: ID=volume"));
		pass("VerifySeekBaarMinValue | object: ID=volume | data: 0");
		pass("VerifySeekBaarMaxValue | object: ID=volume | data: 100");
		// The expected value is read from the element first, so the check holds whatever an
		// earlier test left on the bar.
		pass("VerifySeekBaarValue | object: ID=volume | data: " + attr("volume", "value"));
		assertEquals("Actually Found :<100> and Expected :<99>",
				fail("VerifySeekBaarMaxValue | object: ID=volume | data: 99", ResultCodes.ERROR_VERIFICATION_FAILLED.Code()));
	}
}
