package com.plugin.mobility;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.crestech.opkey.plugin.contexts.Context;
import com.plugin.mobility.driver.interfaces.WebElement;
import com.plugin.mobility.exceptionhandlers.ToolNotSetException;

public class Utility {

	public static File createTempDirectory() throws IOException {
		// Each call makes a new uniquely named folder under the system temp folder; nothing here
		// deletes it.
		return Files.createTempDirectory("mobility").toFile();
	}

	/** The separator OpKey puts between the parts of one data argument. */
	public static String getDelimiter() {
		return ";";
	}

	public static String ArrayToString(String[] command) {
		return String.join(" ", command);
	}

	/**
	 * A local adb command {adb path, -s, serial, args...} becomes the form pCloudy
	 * runs on its booked device: {"adb", args...}.
	 */
	public static String[] convertCommandForpCloudy(String[] command) {
		// Example: {"path/adb", "-s", "ABC", "shell", "ls"} gives {"adb", "shell", "ls"}; without
		// -s only the first element is dropped. An empty command gives just {"adb"}.
		int from = (command.length > 2 && command[1].equals("-s")) ? 3 : 1;
		List<String> out = new ArrayList<String>();
		out.add("adb");
		out.addAll(Arrays.asList(command).subList(Math.min(from, command.length), command.length));
		return out.toArray(new String[0]);
	}

	public static Boolean isRunningOnPCloudy() {
		// Only the presence of the key counts, not its value.
		return Context.session().getSettings().containsKey("pCloudy_MobilityCapabilities");
	}

	/** An XPath string literal holding text, quotes included. */
	public static String toXPathStringLiteral(String text) {
		// XPath literals have no escape, so text holding both quote kinds is built with concat:
		// a'b"c gives concat('a', "'", 'b"c').
		if (!text.contains("'")) {
			return "'" + text + "'";
		}
		if (!text.contains("\"")) {
			return "\"" + text + "\"";
		}
		StringBuilder sb = new StringBuilder("concat(");
		// The -1 keeps trailing empty parts, so a final quote survives: x' gives concat('x', "'",
		// '').
		String[] parts = text.split("'", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(", \"'\", ");
			}
			sb.append("'").append(parts[i]).append("'");
		}
		return sb.append(")").toString();
	}

	/** The text with its spaces as no-break spaces (as web pages often hold them). */
	public static String specialSpaceText(String text) {
		return text.replace(' ', '\u00a0');
	}

	/** The elements without repeats of the same element id, in their order. */
	public List<WebElement> listRemoveDuplicate(List<WebElement> elements) {
		Map<String, WebElement> unique = new LinkedHashMap<String, WebElement>();
		for (WebElement e : elements) {
			// LinkedHashMap keeps first-seen order, and putIfAbsent keeps the first element of
			// each id.
			unique.putIfAbsent(e.getElementid(), e);
		}
		return new ArrayList<WebElement>(unique.values());
	}

	public void someChecksBeforeTextKeywords() throws ToolNotSetException {
		if (Context.session().getTool() == null) {
			throw new ToolNotSetException();
		}
	}

	/** The part of message between before and after (an empty bound means the start/end); throws when a bound is not in it. */
	public static String getString(String message, String before, String after) {
		int start = 0;
		if (before != null && !before.isEmpty()) {
			// Only the first occurrence of before counts.
			int i = message.indexOf(before);
			if (i < 0) {
				throw new IllegalArgumentException("'" + before + "' not found in the text");
			}
			start = i + before.length();
		}
		int end = message.length();
		if (after != null && !after.isEmpty()) {
			// after is searched from the end of before, so an earlier occurrence of after is
			// skipped. Example: "Your OTP is 482913 valid" with "OTP is" and "valid" gives
			// "482913" after trimming.
			end = message.indexOf(after, start);
			if (end < 0) {
				throw new IllegalArgumentException("'" + after + "' not found in the text");
			}
		}
		return message.substring(start, end).trim();
	}

	public static String verification_failed(String actual, String expected) {
		return "Actually Found :<" + actual + "> and Expected :<" + expected + ">";
	}

	/** True when value is Base64 of UTF-8 text. */
	public static boolean isBase64(String value) {
		// Length must be a multiple of 4, in the standard alphabet with at most two '=' pads;
		// URL-safe Base64 is refused. "czNjcjN0" passes, while "plain-pin" fails on its '-'.
		if (value == null || value.isEmpty() || value.length() % 4 != 0 || !value.matches("[A-Za-z0-9+/]+={0,2}")) {
			return false;
		}
		try {
			// A fresh decoder reports malformed input rather than replacing it, so decoded bytes
			// that are not UTF-8 throw and count as not Base64.
			StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(Base64.getDecoder().decode(value)));
			return true;
		} catch (IllegalArgumentException | CharacterCodingException e) {
			return false;
		}
	}

	public static String stringFromBase64(String value) {
		// Input that is not Base64 makes decode throw IllegalArgumentException; isBase64 tells the
		// two apart.
		return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
	}
}
