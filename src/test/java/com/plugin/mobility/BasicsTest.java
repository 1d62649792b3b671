/*
 * Starts one host for the whole class with only a plug-in location setting. Each test drives
 * keywords through step lines of the form "keyword | data: value" and checks the status, result
 * code and message of each result.
 */
package com.plugin.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.plugin.standin.host.Host;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Keywords that need no device, through the plug-in's start and dispatcher. */
public class BasicsTest {

	private static Host host;

	@BeforeClass
	public static void start() throws Exception {
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("PluginLocation", "stubs/plugin");
		host = new Host(settings);
	}

	@Test
	public void reportMessagePassesOnTrueAndFailsOnFalse() throws Exception {
		// The second argument is the status. "true" and "False" both work, so its case is ignored,
		// while any other word such as "maybe" gets its own message.
		FunctionResult pass = host.step("reportMessage | data: all good | data: true");
		assertEquals("Pass", pass.getStatus());
		assertEquals("all good", pass.getMessage());
		FunctionResult fail = host.step("reportMessage | data: went wrong | data: False");
		assertEquals("Fail", fail.getStatus());
		assertEquals(ResultCodes.ERROR_USER_ASSERTED_FAILURE.Code(), fail.getResultCode());
		FunctionResult bad = host.step("reportMessage | data: x | data: maybe");
		assertEquals("Status should be either True/False", bad.getMessage());
	}

	@Test
	public void waitSleepsTheGivenSeconds() throws Exception {
		long start = System.currentTimeMillis();
		FunctionResult fr = host.step("wait | data: 2");
		// The 4000 ms upper bound leaves two seconds of slack around a 2-second wait for the
		// dispatch overhead.
		long took = System.currentTimeMillis() - start;
		assertEquals("Pass", fr.getStatus());
		assertTrue("took " + took, took >= 2000 && took < 4000);
	}

	@Test
	public void waitRejectsNegativeAndBlank() throws Exception {
		FunctionResult negative = host.step("wait | data: -1");
		assertEquals("Fail", negative.getStatus());
		assertEquals(ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code(), negative.getResultCode());
		assertTrue(negative.getMessage(), negative.getMessage().contains("negative"));
		// A blank argument is reported as missing, unlike a negative one, which is reported as
		// invalid.
		FunctionResult blank = host.step("wait | data:");
		assertEquals(ResultCodes.ERROR_ARGUMENT_DATA_MISSING.Code(), blank.getResultCode());
	}

	@Test
	public void unknownKeywordFailsAsMethodNotFound() throws Exception {
		FunctionResult fr = host.step("NoSuchKeyword | data: x");
		assertEquals("Fail", fr.getStatus());
		assertEquals(ResultCodes.ERROR_METHOD_NOT_FOUND.Code(), fr.getResultCode());
	}
}
