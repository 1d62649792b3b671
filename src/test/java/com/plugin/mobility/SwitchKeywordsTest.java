/*
 * Drives the switch, toggle, check-box and radio keywords against the login app. The app is
 * launched only once for the whole class, so each test sees what earlier tests left behind. JUnit
 * fixes no test order, so each test touches only its own elements: notifications, remember, or
 * business and personal. Each step is one pipe-separated string of keyword, object and data,
 * handed to the ObjectTestBase helpers. The keyword's own answer is then cross-checked with attr
 * on the element's checked attribute.
 */
package com.plugin.mobility;

import static org.junit.Assert.assertEquals;

import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;

import org.junit.BeforeClass;
import org.junit.Test;

/** Switches, toggles, check boxes and radio buttons on example/LoginApp.apk. */
public class SwitchKeywordsTest extends ObjectTestBase {

	@BeforeClass
	public static void launchLogin() throws Exception {
		launch(LAUNCH);
	}

	@Test
	public void switchAndToggleKeywordsSetAndReadTheSwitch() throws Exception {
		// Both families run the same sequence on the one notifications element. The names are
		// chosen by a condition because the Toggle select keyword, selectToggele, does not follow
		// the "select" plus kind pattern.
		for (String kind : new String[] { "Switch", "Toggle" }) {
			pass((kind.equals("Switch") ? "deSelectSwitch" : "deSelectToggle") + " | object: ID=notifications");
			assertEquals("false", attr("notifications", "checked"));
			assertEquals("OFF", pass("get" + kind + "Status | object: ID=notifications"));
			pass((kind.equals("Switch") ? "selectSwitch" : "selectToggele") + " | object: ID=notifications");
			assertEquals("true", attr("notifications", "checked"));
			// A second select on a switch that is already on is a separate step with its own
			// message, the same text for Toggle. The next line shows it did not turn the switch
			// back off.
			FunctionResult again = step((kind.equals("Switch") ? "selectSwitch" : "selectToggele") + " | object: ID=notifications");
			assertEquals("Switch is already Selected", again.getMessage());
			assertEquals("true", attr("notifications", "checked"));
			// Verify matches the state case-insensitively ("on" matches ON). A mismatch comes back
			// as the output "false" of a passing step, not as a failed step.
			assertEquals("true", pass("verify" + kind + "Status | object: ID=notifications | data: on"));
			assertEquals("false", pass("verify" + kind + "Status | object: ID=notifications | data: OFF"));
		}
		assertEquals("Object not found", fail("getSwitchStatus | object: ID=missing", ResultCodes.ERROR_OBJECT_NOT_FOUND.Code()));
	}

	@Test
	public void checkBoxKeywords() throws Exception {
		assertEquals("CheckBox has been checked.", step("selectCheckBox | object: ID=remember | data: ON").getMessage());
		assertEquals("true", attr("remember", "checked"));
		assertEquals("CheckBox is already checked.", step("selectCheckBox | object: ID=remember | data: on").getMessage());
		assertEquals("ON", step("getCheckboxStatus | object: ID=remember").getMessage());
		assertEquals("true", pass("verifyCheckBoxStatus | object: ID=remember | data: ON"));
		pass("selectCheckBox | object: ID=remember | data: OFF");
		assertEquals("false", attr("remember", "checked"));
		pass("selectCheckBox | object: ID=remember | data: ON");
		pass("deSelectCheckBox | object: ID=remember");
		assertEquals("false", attr("remember", "checked"));
		assertEquals("false", pass("verifyCheckBoxStatus | object: ID=remember | data: ON"));
		// Data other than ON/OFF is invalid, and an empty data argument counts as missing. Both
		// steps fail without changing the box, as the last line of the test checks.
		fail("selectCheckBox | object: ID=remember | data: maybe", ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code());
		fail("selectCheckBox | object: ID=remember | data:", ResultCodes.ERROR_ARGUMENT_DATA_MISSING.Code());
		assertEquals("input argument for status should be ON/OFF only",
				fail("verifyCheckBoxStatus | object: ID=remember | data: maybe", ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code()));
		fail("verifyCheckBoxStatus | object: ID=remember | data:", ResultCodes.ERROR_ARGUMENT_DATA_MISSING.Code());
		assertEquals("false", attr("remember", "checked"));
	}

	@Test
	public void selectRadioChecksItAndUnchecksItsSibling() throws Exception {
		pass("SelectRadio | object: ID=business | data: 0");
		assertEquals("true", attr("business", "checked"));
		assertEquals("false", attr("personal", "checked"));
		assertEquals("RadioButton is already Selected", step("SelectRadio | object: ID=business | data: 0").getMessage());
		assertEquals("Selected", step("GetRadioButtonStatus | object: ID=business").getMessage());
		assertEquals("Not Selected", step("GetRadioButtonStatus | object: ID=personal").getMessage());
		assertEquals("True", pass("VerifyRadioButtonSelected | object: ID=business | data: 1"));
		assertEquals("False", pass("VerifyRadioButtonSelected | object: ID=personal | data: 1"));
		assertEquals("True", pass("VerifyRadioButtonNotSelected | object: ID=personal | data: 0"));
		assertEquals("False", pass("VerifyRadioButtonNotSelected | object: ID=business | data: 0"));
	}
}
