/*
 * Runs on its own thread, streaming the local adb uiautomator events output for the configured
 * device. The text of each notification-state-change event goes into the shared static foundToasts
 * list. The adb path and device name are read from Global when the class initializes, so Global
 * must be set first. The loop stops when the thread is interrupted during its 50 ms pause, which
 * also kills the adb process, or when an I/O error escapes.
 */
package com.valdetro.adbrunner;

import com.plugin.mobility.Global;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class UIAutomatorEventScanner implements Runnable {
	/**
	 * Entries are only ever added here, and every thread sees this same static list.
	 */
	public static ArrayList<String> foundToasts = new ArrayList<>();
	public static String adbpath = Global.adbpath + "//adb.exe";
	public static String deviceName = Global.deviceName;

	@Override
	public void run() {
		try {
			String[] command = { adbpath, "-s", deviceName, "shell", "uiautomator", "events"};
			ProcessBuilder processBuilder = new ProcessBuilder(command);
			Process process = processBuilder.start();
			System.out.println("UIAutomator " + command.toString());
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = null;
			while (true) {
				// readLine returns null at end of stream, and the loop keeps polling instead of
				// exiting.
				line = reader.readLine();
				try {
					// An interrupt is noticed here only once readLine has returned.
					Thread.sleep(50);
				} catch (InterruptedException e) {
					System.out.println("Termininating UIAutomator... ");
					process.destroyForcibly();
					return;
				}
				if (line != null) {
					if(line.contains("TYPE_NOTIFICATION_STATE_CHANGED")) {
						System.out.println("**** TOAST : "+line);
						// The 7 is the length of "Text: [". For "Text: [Saved];
						// ContentDescription", this yields Saved; both markers must be present on
						// the line.
						String toast = line.substring(line.indexOf("Text: [")+7, line.indexOf("]; ContentDescription"));
						foundToasts.add(toast);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
