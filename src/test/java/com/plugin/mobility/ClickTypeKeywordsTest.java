/*
 * Launches the form application once for the class and runs click, type and key keywords on it.
 * Each result is read back from the device: a flipped "checked" attribute, a field's text, a key
 * event, or the last JSON command the running screen received. launch, pass, fail, attr, SERIAL
 * and daemon come from ObjectTestBase, so all tests share one launched screen and its state
 * carries from test to test.
 */
package com.plugin.mobility;

import static org.junit.Assert.assertEquals;

import com.crestech.opkey.plugin.ResultCodes;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** Click and type keywords on example/FormApp.apk, through the on-device service and adb. */
public class ClickTypeKeywordsTest extends ObjectTestBase {

	@BeforeClass
	public static void launchForm() throws Exception {
		launch("Launch_AndroidApplication | device: " + SERIAL + " | app: package=com.example.form; activity=.FormActivity; path=example/FormApp.apk");
	}

	/**
	 * Parses the last command text the running screen recorded. Tests that need a fresh one set
	 * lastCommand to null first.
	 */
	private static JSONObject lastCommand() {
		return new JSONObject(daemon.device.getRunningScreen().lastCommand);
	}

	@Test
	public void clickKeywordsClickTheirObject() throws Exception {
		// Each row is a step and the id whose checked value it must flip. Reading the value just
		// before each click keeps the check independent of earlier tests.
		String[][] clicks = { { "ObjectClick | object: ID=agree; Class=android.widget.CheckBox", "agree" },
				{ "clickButton | object: ID=save; Class=android.widget.ToggleButton", "save" }, { "clickLink | object: Name=Read the terms", "terms" },
				{ "clickImage | object: accessibilityId=accept; Class=android.widget.ImageButton", "accept" } };
		for (String[] click : clicks) {
			String before = attr(click[1], "checked");
			assertEquals("true", pass(click[0]));
			// A flipped checked value proves the click reached the right element, whichever
			// keyword and locator sent it.
			assertEquals(click[0], String.valueOf(!Boolean.parseBoolean(before)), attr(click[1], "checked"));
		}
		// the keyword throws the finder's ObjectNotFoundException on: the dispatcher fails it as unhandled
		assertEquals("Object not found", fail("ObjectClick | object: ID=missing", ResultCodes.ERROR_UNHANDLED_EXCEPTION.Code()));
	}

	@Test
	public void longClickAndClickAtTapTheObjectThroughAdb() throws Exception {
		String agree = attr("agree", "checked"), save = attr("save", "checked");
		pass("performLongClick | object: ID=agree | data: 1");
		assertEquals(String.valueOf(!Boolean.parseBoolean(agree)), attr("agree", "checked"));
		pass("clickAt | object: ID=save | data: 20,20");
		assertEquals(String.valueOf(!Boolean.parseBoolean(save)), attr("save", "checked"));
		// A negative press duration is rejected as invalid data.
		fail("performLongClick | object: ID=agree | data: -1", ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code());
	}

	@Test
	public void typeKeywordsSetAndClearTheText() throws Exception {
		pass("typeTextOnEditBox | object: ID=name; Class=android.widget.EditText | data: alice");
		assertEquals("alice", attr("name", "text"));
		pass("typeTextInTextArea | object: ID=notes | data: first line");
		assertEquals("first line", attr("notes", "text"));
		pass("clearEditField | object: ID=notes");
		assertEquals("", attr("notes", "text"));
		// Counting the key events first lets the test pick out the one event that this keyword
		// adds after typing.
		int keys = daemon.device.getKeyEvents().size();
		assertEquals("true", pass("typeTextandEnterEditBox | object: ID=name | data: bob"));
		assertEquals("bob", attr("name", "text"));
		assertEquals("ENTER", daemon.device.getKeyEvents().get(keys).replace("KEYCODE_", ""));
	}

	@Test
	public void typeSecureTextDecodesBase64AndTypesPlainTextAsItIs() throws Exception {
		// czNjcjN0 passes the Base64 check and is typed as s3cr3t. plain-pin has a hyphen and a
		// length of 9, so it fails the check and is typed unchanged.
		pass("typeSecureText | object: ID=pin | data: czNjcjN0");
		assertEquals("s3cr3t", attr("pin", "text"));
		pass("typeSecureText | object: ID=pin | data: plain-pin");
		assertEquals("plain-pin", attr("pin", "text"));
	}

	@Test
	public void setNumberPickerSetsItsValue() throws Exception {
		pass("SetNumberPicker | object: ID=quantity | data: 7");
		assertEquals("7", attr("quantity", "text"));
	}

	@Test
	public void highlightAndKeyboardKeysReachTheService() throws Exception {
		pass("highlightObject | object: ID=name");
		assertEquals("highlightElement", lastCommand().getString("functionname"));
		for (String key : new String[] { "Done", "Enter", "Go", "Next" }) {
			// Cleared so that each PressKeyboard step must send its own pressKey command; a stale
			// one cannot pass. All four keys send datavalue enter.
			daemon.device.getRunningScreen().lastCommand = null;
			pass("PressKeyboard" + key);
			assertEquals("pressKey", lastCommand().getString("functionname"));
			assertEquals("enter", lastCommand().getString("datavalue"));
		}
	}

	@Test
	public void switchDynamicLoadingIsSentWithTheNextClick() throws Exception {
		// Sets the flag and then clicks, checking that the click command carries the value, for
		// false and then true.
		for (String on : new String[] { "false", "true" }) {
			pass("switchDynamicLoading | data: " + on);
			pass("ObjectClick | object: ID=agree");
			assertEquals("clickElement", lastCommand().getString("functionname"));
			assertEquals(on, lastCommand().getString("enableDynamicLoading"));
		}
	}
}
