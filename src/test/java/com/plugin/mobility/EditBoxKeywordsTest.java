/*
 * Runs the edit box keywords against the login app, launched once for the class, and checks each
 * step's output against what the step typed or what the fields hold at launch. The verify-enabled
 * and verify-disabled keywords pass and answer "true" or "false", while the editable checks fail
 * the step outright, so the two kinds are asserted differently.
 */
package com.plugin.mobility;

import static org.junit.Assert.assertEquals;

import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;

import org.junit.BeforeClass;
import org.junit.Test;

/** Edit box keywords on example/LoginApp.apk: the enabled username field and the disabled coupon field. */
public class EditBoxKeywordsTest extends ObjectTestBase {

	@BeforeClass
	public static void launchLogin() throws Exception {
		launch(LAUNCH);
	}

	@Test
	public void textOfEditBoxes() throws Exception {
		pass("typeTextOnEditBox | object: ID=username | data: alice");
		assertEquals("alice", pass("getTextFromEditBox | object: ID=username"));
		assertEquals("WELCOME10", pass("getEditboxValue | object: ID=coupon"));
		assertEquals("true", pass("verifyeditboxtext | object: ID=username | data: alice"));
		// A mismatched value still passes; only the output turns "false".
		FunctionResult other = step("verifyEditBoxValue | object: ID=coupon | data: WELCOME20");
		assertEquals("Pass", other.getStatus());
		assertEquals("false", other.getOutput());
		// An empty expected text fails the step with the verification code rather than passing
		// with "false".
		assertEquals("Editbox Text Not Verified", fail("verifyeditboxtext | object: ID=username | data:", ResultCodes.ERROR_VERIFICATION_FAILLED.Code()));
	}

	@Test
	public void editableAndEnabledChecks() throws Exception {
		pass("verifyEditBoxEditable | object: ID=username");
		fail("verifyEditBoxEditable | object: ID=coupon", ResultCodes.ERROR_VERIFICATION_FAILLED.Code());
		pass("verifyEditBoxNonEditable | object: ID=coupon");
		fail("verifyEditBoxNonEditable | object: ID=username", ResultCodes.ERROR_VERIFICATION_FAILLED.Code());
		assertEquals("true", pass("verifyEditBoxEnabled | object: ID=username"));
		assertEquals("false", pass("verifyEditBoxEnabled | object: ID=coupon"));
		assertEquals("true", pass("verifyEditBoxDisabled | object: ID=coupon"));
		assertEquals("false", pass("verifyEditBoxDisabled | object: ID=username"));
	}
}
