/*
 * Checks the object query and verify keywords on the login app, launched once for the class with
 * the 10-second step timeout that launch sets. Each test reads values the app holds at launch or
 * that the test typed itself. The timing test raises the step timeout only inside a try, so later
 * tests keep 10 seconds.
 */
package com.plugin.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.contexts.Context;

import org.junit.BeforeClass;
import org.junit.Test;

/** Object queries and checks on example/LoginApp.apk, answered by the on-device service. */
public class QueryKeywordsTest extends ObjectTestBase {

	@BeforeClass
	public static void launchLogin() throws Exception {
		launch(LAUNCH);
	}

	@Test
	public void getObjectTextCutsBeforeAndAfter() throws Exception {
		// The first data cuts before and the second cuts after: in "WELCOME10", cutting at
		// "WELCOME" leaves "10" and cutting at "10" leaves "WELCOME".
		assertEquals("10", pass("GetObjectText | object: ID=coupon | data: WELCOME | data:"));
		assertEquals("WELCOME", pass("GetObjectText | object: ID=coupon | data: | data: 10"));
		pass("typeTextOnEditBox | object: ID=username | data: $5 (off)");
		assertEquals("5 (off)", pass("GetObjectText | object: ID=username | data: $ | data:"));
		// In "$5 (off)", cutting at "(off)" gives "$5" without the space between them.
		assertEquals("$5", pass("GetObjectText | object: ID=username | data: | data: (off)"));
		pass("typeTextOnEditBox | object: ID=password | data: hunter2");
		assertEquals("hunter2", pass("GetUnmasked | object: ID=password"));
		// Both the masked and the unmasked keyword return the typed password as plain text.
		assertEquals("hunter2", pass("GetMasked | object: ID=password"));
	}

	@Test
	public void existenceAndTextVerification() throws Exception {
		// "edit" matches more than one element; the step still outputs "true" and reports the
		// multiple match in its message.
		FunctionResult many = step("getObjectExistence | object: ID=edit");
		assertEquals("true", many.getOutput());
		assertEquals("Multiple objects found in ViewPool", many.getMessage());
		assertEquals("Object exists", step("ObjectExists | object: xpath=//android.widget.CheckBox[@text='Remember me']").getMessage());
		assertEquals("Object Not Found", fail("ObjectExists | object: ID=missing", ResultCodes.ERROR_VERIFICATION_FAILLED.Code()));
		assertEquals("Verified", step("ObjectTextVerification | object: ID=title | data: Sign in | data: | data:").getMessage());
		assertEquals("Actually Found :<Sign in> and Expected :<Sign out>",
				fail("ObjectTextVerification | object: ID=title | data: Sign out | data: | data:", ResultCodes.ERROR_VERIFICATION_FAILLED.Code()));
		// An empty expected text counts as missing data, not as a failed verification.
		fail("ObjectTextVerification | object: ID=title | data: | data: | data:", ResultCodes.ERROR_ARGUMENT_DATA_MISSING.Code());
	}

	@Test
	public void propertiesAndSize() throws Exception {
		// Bounds read left top right bottom, so the height checked below is 110 − 30 = 80 and the
		// width is 360 − 40 = 320.
		assertEquals("40 30 360 110", pass("getObjectProperty | object: ID=title | data: bounds"));
		assertEquals("android.widget.TextView", pass("getPropertyValue | object: Name=Sign in | data: class"));
		// A tag name and a value together pick out the volume seek bar.
		assertEquals("com.example.login:id/volume", pass("getObjectProperty | object: tagName=android.widget.SeekBar; value=20 | data: resource-id"));
		assertEquals("true", pass("VerifyPropertyValue | object: ID=title | data: text | data: Sign in"));
		assertEquals("Actually Found :<Sign in> and Expected :<Welcome>",
				fail("VerifyPropertyValue | object: ID=title | data: text | data: Welcome", ResultCodes.ERROR_VERIFICATION_FAILLED.Code()));
		fail("getObjectProperty | object: ID=title | data:", ResultCodes.ERROR_ARGUMENT_DATA_MISSING.Code());
		assertEquals("80", pass("getObjectHeight | object: ID=title"));
		assertEquals("320", pass("getObjectWidth | object: ID=title"));
	}

	@Test
	public void enabledChecks() throws Exception {
		// getObjectEnabled answers "false" and passes, while ObjectisEnabled fails the step for
		// the same disabled field.
		assertEquals("false", pass("getObjectEnabled | object: ID=coupon"));
		pass("ObjectisEnabled | object: ID=username");
		fail("ObjectisEnabled | object: ID=coupon", ResultCodes.ERROR_VERIFICATION_FAILLED.Code());
		pass("verifyobjectDisabled | object: ID=coupon");
		fail("verifyobjectDisabled | object: ID=username", ResultCodes.ERROR_VERIFICATION_FAILLED.Code());
	}

	@Test
	public void childObjects() throws Exception {
		assertEquals("2", pass("getChildObjectCountNew | object: ID=account | data: android.widget.RadioButton | data: false"));
		pass("VerifyChildObjectCount | object: ID=account | data: android.widget.RadioButton | data: 2 | data: false");
		assertEquals("Actual Count is 2",
				fail("VerifyChildObjectCount | object: ID=account | data: android.widget.RadioButton | data: 3 | data: false", ResultCodes.ERROR_VERIFICATION_FAILLED.Code()));
		// The radio buttons' texts come back joined by a newline.
		assertEquals("Personal\nBusiness", pass("GetChildObjectText | object: ID=account | data: android.widget.RadioButton"));
	}

	@Test
	public void waitsForObjectAndItsDisappearance() throws Exception {
		assertEquals("true", pass("waitforObject | object: ID=title | data: 5"));
		// A wait of 0 seconds counts as missing data.
		fail("waitforObject | object: ID=title | data: 0", ResultCodes.ERROR_ARGUMENT_DATA_MISSING.Code());
		assertEquals("true", pass("waitForObjectDisappear | object: ID=missing | data: 5"));
		// With the step timeout at 30, a step that only ended on that timeout would take far
		// longer than the 10 seconds allowed below.
		Context.session().getSettings().put("StepTimeoutSeconds", "30");
		long start = System.currentTimeMillis();
		try {
			fail("waitForObjectDisappear | object: ID=title | data: 3", ResultCodes.ERROR_TIMEOUT.Code());
		} finally {
			Context.session().getSettings().put("StepTimeoutSeconds", "10");
		}
		// Finishing under 10 seconds shows that the keyword's own 3-second wait ended the step
		// with the timeout code.
		assertTrue("waited the step's time, not the 3 seconds asked", System.currentTimeMillis() - start < 10000);
	}
}
