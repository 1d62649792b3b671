/*
 * Shares one Gson instance across the plug-in through a static getter.
 */
package com.plugin.mobility.utils;

import com.google.gson.Gson;

public class JSONUtils {

	private static final Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}
}
