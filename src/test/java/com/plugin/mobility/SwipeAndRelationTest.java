/*
 * Tests swipes and relation locators on the shop app, relaunched before each test so that each
 * test starts from the content's unscrolled position. Positions come from the content root's
 * bounds, read left top right bottom, of which origin keeps only left and top. assertFails checks
 * a step's result code and message, and toast reads the app's last toast from a file on the
 * device.
 */
package com.plugin.mobility;

import static org.junit.Assert.assertEquals;

import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Swipes scroll the shop app's 1440x2000 content on the 720x1280 screen: the content root's on-screen bounds tell
 * where it stands. Objects told apart by their neighbours (example/ShopApp.apk).
 */
public class SwipeAndRelationTest extends DeviceTestBase {

	@BeforeClass
	public static void shortSteps() {
		TextKeywordsTest.shortSteps();
	}

	@Before
	public void launch() throws Exception {
		pass(TextKeywordsTest.LAUNCH_SHOP);
	}

	static String content() throws Exception {
		return TextKeywordsTest.prop("ID=content", "bounds");
	}

	/** Left and top of the content on the screen. */
	static String origin() throws Exception {
		String[] b = content().split(" ");
		return b[0] + " " + b[1];
	}

	static void assertFails(String line, ResultCodes code, String message) throws Exception {
		FunctionResult fr = step(line);
		assertEquals(line, code.Code(), fr.getResultCode());
		assertEquals(message, fr.getMessage());
	}

	@Test
	public void mobilitySwipeScrollsTowardsEachDirectionWord() throws Exception {
		// Each pair is a direction word and the origin expected after it; "up" reaches −720, the
		// furthest the 2000-high content can move on the 1280-high screen (1280 − 2000).
		String[][] words = { { "up", "0 -720" }, { "down", "0 0" }, { "left", "-530 0" }, { "right", "0 0" }, { "downmost", "0 -720" },
				{ "upmost", "0 0" }, { "rightmost", "-700 0" }, { "leftmost", "0 0" }, { "downmost", "0 -720" }, { "top", "0 0" } };
		for (String[] w : words) {
			pass("MobilitySwipe | data: " + w[0]);
			assertEquals(w[0], w[1], origin());
		}
		assertFails("MobilitySwipe | data: sideways", ResultCodes.ERROR_ARGUMENT_DATA_INVALID, "Direction Can not Be sideways");
		// A blank direction is missing data, while an unknown word such as "sideways" is invalid
		// data.
		assertFails("MobilitySwipe | data:", ResultCodes.ERROR_ARGUMENT_DATA_MISSING, "Direction Can Not Be Blank");
	}

	@Test
	public void swipeToTextAndToObjectFindWhatLiesBelowTheScreen() throws Exception {
		FunctionResult fr = step("SwipeToText | data: Terms apply | data: 0 | data: false");
		assertEquals("true", fr.getOutput());
		// The message has a trailing space and is compared exactly.
		assertEquals("Text Found ", fr.getMessage());
		// Top −640 and bottom 1360 keep the 2000 height; SwipeToObject then scrolls on to −720,
		// which puts the contact row at 1210 to 1270, inside the 1280-high screen.
		assertEquals("0 -640 1440 1360", content());
		pass("SwipeToObject | object: ID=contact");
		assertEquals("0 -720 1440 1280", content());
		assertEquals("40 1210 680 1270", TextKeywordsTest.prop("ID=contact", "bounds"));
	}

	@Test
	public void swipeWithObjectSwipesAcrossTheObject() throws Exception {
		// Swiping across the qty object moves the content less than a screen-wide swipe does: 70
		// up and 150 left.
		String[][] moves = { { "up", "0 -70" }, { "down", "0 0" }, { "left", "-150 0" }, { "right", "0 0" } };
		for (String[] m : moves) {
			pass("swipeWithObject | object: ID=qty | data: " + m[0]);
			assertEquals(m[0], m[1], origin());
		}
		assertFails("swipeWithObject | object: ID=qty | data: sideways", ResultCodes.ERROR_ARGUMENT_DATA_INVALID, "Direction Can not Be sideways");
		assertFails("swipeWithObject | object: ID=qty | data:", ResultCodes.ERROR_ARGUMENT_DATA_MISSING, "Direction Can Not Be Blank");
	}

	/** Up from the picker's centre past its top edge (-45), then back down from just below it to the centre (+35). */
	@Test
	public void swipePickerUpAndDownSwipesUpThenBack() throws Exception {
		pass("swipePickerUpAndDown | object: ID=qty");
		// Bottom 1990 is the 2000-high content shifted up by the net 10.
		assertEquals("0 -10 1440 1990", content());
	}

	@Test
	public void relationsPickTheRightOneOfTwoLookAlikes() throws Exception {
		pass("ObjectClick | object: ID=add");
		// A plain click on ID=add hits the pears button.
		assertEquals("com.example.shop||Added pears", toast());
		for (String relation : new String[] { "IsLeftOf=Fresh", "IsRightOf=Apples", "IsTopOf=Crisp", "IsBelowOf=Gift wrap" }) {
			// Each round clicks plainly first, rewriting the toast to pears, so an apples toast
			// can only come from the relation click.
			pass("ObjectClick | object: ID=add");
			pass("ObjectClick | object: ID=add; " + relation);
			assertEquals(relation, "com.example.shop||Added apples", toast());
		}
	}

	static String toast() {
		// The file holds the package and the toast text separated by "||", read as UTF-8.
		return new String(daemon.device.getFile("/sdcard/swapbox/toast.txt"), StandardCharsets.UTF_8);
	}
}
