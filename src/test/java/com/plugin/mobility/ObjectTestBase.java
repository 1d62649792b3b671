package com.plugin.mobility;

import static org.junit.Assert.assertEquals;

import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.contexts.Context;
import com.plugin.standin.device.AppScreen;

import org.json.JSONObject;

/** Test helper for the object keywords: a short step timeout, and the running app's element state read from the service stand-in. */
public abstract class ObjectTestBase extends DeviceTestBase {

	protected static void launch(String line) throws Exception {
		// This is set before the launch so later object steps in the class run under a 10 second
		// step timeout.
		Context.session().getSettings().put("StepTimeoutSeconds", "10");
		pass(line);
	}

	/** The attribute (as the service answers getAttribute) of the one element with this resource id. */
	protected static String attr(String id, String name) {
		AppScreen screen = daemon.device.getRunningScreen();
		// findElements answers with a data array. Its first entry is the element handle, passed
		// back as accessorvalue.
		String el = data(screen.handle(new JSONObject().put("functionname", "findElements").put("accessortype", "id").put("accessorvalue", id).toString()));
		return data(screen.handle(new JSONObject().put("functionname", "getAttribute").put("accessortype", "element").put("accessorvalue", el)
				.put("datavalue", name).toString()));
	}

	private static String data(String answer) {
		// This throws when data is empty, so attr needs an id that matches an element.
		return new JSONObject(answer).getJSONArray("data").getString(0);
	}

	/** Runs the step and checks it failed with this result code, returning its message. */
	protected static String fail(String line, int code) throws Exception {
		FunctionResult fr = step(line);
		assertEquals(line + ": " + fr.getMessage(), "Fail", fr.getStatus());
		// The step line is the message, so a wrong code names the step.
		assertEquals(line, code, fr.getResultCode());
		return fr.getMessage();
	}
}
