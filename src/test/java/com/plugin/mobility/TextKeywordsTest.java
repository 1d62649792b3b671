/*
 * Drives the text keywords against the shop app's native screen and its webview; these keywords
 * find elements by visible text rather than by a recorded object. The app is launched again before
 * each test. Results are read back through getObjectProperty via prop. Each object string names
 * NATIVE or HYBRID, so the read lands in the right layer whichever layer the last text search left
 * active.
 */
package com.plugin.mobility;

import static org.junit.Assert.assertEquals;

import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.contexts.Context;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Text keywords on the shop app's native screen and on its webview (example/ShopApp.apk). */
public class TextKeywordsTest extends DeviceTestBase {

	static final String LAUNCH_SHOP = "Launch_AndroidApplication | device: " + SERIAL
			+ " | app: package=com.example.shop; activity=.MainActivity; path=example/ShopApp.apk";
	static final String GIFT = "ID=gift; mode=NATIVE", SUBSCRIBE = "mode=HYBRID; XPath=//input[@id='subscribe']";

	@BeforeClass
	public static void shortSteps() {
		// The dispatcher reads this setting on every step, so each step gets a 10 000 ms budget
		// instead of the 60-second default.
		Context.session().getSettings().put("StepTimeoutSeconds", "10");
	}

	@Before
	public void launch() throws Exception {
		pass(LAUNCH_SHOP);
	}

	static String prop(String object, String name) throws Exception {
		return pass("getObjectProperty | object: " + object + " | data: " + name);
	}

	@Test
	public void clickTypeAndSelectByNativeText() throws Exception {
		pass("ClickByText | data: Gift wrap | data: 0 | data: false");
		assertEquals("true", prop(GIFT, "checked"));
		// With the last data true, the partial text "Gift w" still reaches the gift box, so that
		// flag allows part of a text to match. The click toggles the box back off.
		pass("ClickByText | data: Gift w | data: 0 | data: true");
		assertEquals("false", prop(GIFT, "checked"));
		pass("SelectByText | data: Gift");
		assertEquals("true", prop(GIFT, "checked"));
		pass("TypeByText | data: Search | data: shoes | data: 0 | data: false");
		assertEquals("shoes", prop("ID=search", "text"));
	}

	@Test
	public void textOnlyTheWebviewHoldsSwitchesToHybrid() throws Exception {
		// The webview's text is "Free delivery over 50", so IsTextOnScreen accepts part of a text.
		// That text is shown only in the webview, never on the native screen.
		assertEquals("true", pass("IsTextOnScreen | data: Free delivery"));
		pass("ClickByText | data: Email me deals | data: 0 | data: false");
		assertEquals("true", prop(SUBSCRIBE, "getvalue"));
		pass("ClickByText | data: Email me | data: 0 | data: true");
		assertEquals("false", prop(SUBSCRIBE, "getvalue"));
		pass("TypeByText | data: Promo code | data: SAVE20 | data: 0 | data: false");
		assertEquals("SAVE20", prop("mode=HYBRID; XPath=//input[@id='promo']", "value"));
	}

	@Test
	public void visibleTextsAreThoseOfTheCurrentContext() throws Exception {
		// Native texts come in screen order, repeats included ("Add" twice). After a search for
		// text that only the webview shows, the same keyword lists the webview's texts instead.
		assertEquals("Weekly offers; Gift wrap; Buy now; Apples; Add; Fresh; Crisp; Pears; Add", pass("GetVisibleTextsOnScreen"));
		pass("IsTextOnScreen | data: Summer");
		assertEquals("Summer sale; Free delivery over 50", pass("GetVisibleTextsOnScreen"));
	}

	/** Finder.textElementsList once kept every earlier hit: the next search clicked or reported a webview leftover. */
	@Test
	public void aSearchAfterAWebviewHitHasNoLeftovers() throws Exception {
		assertEquals("true", pass("IsTextOnScreen | data: Free delivery"));
		pass("ClickByText | data: Gift wrap | data: 0 | data: false");
		assertEquals("true", prop(GIFT, "checked"));
		pass("IsTextOnScreen | data: Summer sale");
		FunctionResult fr = step("VerifyTextOnScreen | data: Nowhere");
		assertEquals("Fail", fr.getStatus());
		assertEquals(ResultCodes.ERROR_TEXT_NOT_FOUND.Code(), fr.getResultCode());
		assertEquals("Text not present on Screen", fr.getMessage());
	}

	@Test
	public void aTextWithTwoSpacesTogetherIsNotFoundWithoutACrash() throws Exception {
		FunctionResult fr = step("ClickByText | data: Email  deals | data: 0 | data: false");
		assertEquals("Fail", fr.getStatus());
		assertEquals("Text not Found", fr.getMessage());
	}

	@Test
	public void anIndexPastTheFoundElementsIsInvalid() throws Exception {
		// "Add" occurs twice, so index 2 is one past the last hit (indexes 0 and 1). Both keywords
		// reject it as invalid data.
		for (String s : new String[] { "ClickByText | data: Add | data: 2 | data: false", "TypeByText | data: Add | data: x | data: 2 | data: false" }) {
			FunctionResult fr = step(s);
			assertEquals(s, ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code(), fr.getResultCode());
			assertEquals("Found Elements size is less than provided index 2", fr.getMessage());
		}
	}

	@Test
	public void objectsSwitchToTheModeTheyWereRecordedIn() throws Exception {
		assertEquals("Free delivery over 50", prop("mode=HYBRID; XPath=//p[@id='delivery']", "text"));
		assertEquals("Weekly offers", prop("ID=title; mode=NATIVE", "text"));
	}
}
