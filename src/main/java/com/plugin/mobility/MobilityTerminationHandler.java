/*
 * Termination hook that shuts down the mobile session. beforeCleanup interrupts a live UiAutomator
 * thread, closes the application through Global.mobileObject, and clears the shared Global and
 * GlobalVariable session fields. On pCloudy it also releases the instant-access booking. Locally,
 * it first tries to return a still-connected device to portrait. afterCleanup only logs.
 */
package com.plugin.mobility;

import com.crestech.opkey.plugin.eventhandling.DefaultTerminationEventHandler;
import com.valdetro.adbrunner.ADB_Keyword_lib;
import com.valdetro.adbrunner.ConnectionTester;
import com.valdetro.opkeyrunner.GlobalVariable;

import java.io.Closeable;
import java.io.IOException;

public class MobilityTerminationHandler extends DefaultTerminationEventHandler {

	/**
	 * The given closable resources are passed straight to DefaultTerminationEventHandler.
	 */
	public MobilityTerminationHandler(Closeable... closableResources) {
		super(closableResources);
	}

	protected void beforeCleanup() {
		String message = "";
		// On pCloudy, a failed booking release is only printed, so the shared fields below are
		// still cleared.
		if (GlobalVariable.onPCloudy) {

			if (GlobalVariable.UiAutomator != null && GlobalVariable.UiAutomator.isAlive()) {
				System.out.println("Stopping UiAutomator Thread.");
				GlobalVariable.UiAutomator.interrupt();
			}

			message = Global.mobileObject.CloseApplication();
			try {
				GlobalVariable.Globalconnection.releaseInstantAccessBooking(GlobalVariable.GlobalpCloudyAuthToken,
						GlobalVariable.GlobalbookingDto);
			} catch (Exception e) {
				System.out.println("No pCloudy Connection to close");
			}

			Global.mobileObject = null;
			Global.adbpath = null;
			GlobalVariable.Globalconnection = null;
			Global.packegeName = null;
			Global.deviceName = null;
			Global.application = null;
			Global.ServicePort = 0;

		} else {

			if (GlobalVariable.UiAutomator != null && GlobalVariable.UiAutomator.isAlive()) {
				System.out.println("Stopping UiAutomator Thread.");
				GlobalVariable.UiAutomator.interrupt();
			}

			// When ConnectionTester reports no connection, the portrait call is skipped. The
			// thread is checked again because interrupt() only signals it, so it may still be
			// alive.
			if (ConnectionTester.isNotConnected()) {
				if (GlobalVariable.UiAutomator != null && GlobalVariable.UiAutomator.isAlive()) {
					System.out.println("Stopping UiAutomator Thread.");
					GlobalVariable.UiAutomator.interrupt();
				}
				message = Global.mobileObject.CloseApplication();
				Global.mobileObject = null;
				Global.adbpath = null;
				GlobalVariable.Globalconnection = null;
				Global.packegeName = null;
				Global.deviceName = null;
				Global.application = null;
				Global.ServicePort = 0;
			} else {
				try {
					// A failed portrait call is printed as a released device, and cleanup goes on
					// to close the application.
					ADB_Keyword_lib.potrait();
				} catch (Exception e) {
					System.out.println("Device was Released");
				}

				if (GlobalVariable.UiAutomator != null && GlobalVariable.UiAutomator.isAlive()) {
					System.out.println("Stopping UiAutomator Thread.");
					GlobalVariable.UiAutomator.interrupt();
				}

				message = Global.mobileObject.CloseApplication();
				Global.mobileObject = null;
				Global.adbpath = null;
				GlobalVariable.Globalconnection = null;
				Global.packegeName = null;
				Global.deviceName = null;
				Global.application = null;
				Global.ServicePort = 0;

			}
			// The close message is printed only on the local path; the pCloudy path discards it.
			System.out.println("Clean Up Msg :" + message);

		}
		Global.printInLogs(" before close all thread::: ");
		Global.printInLogs("Close all clean up function ::: ");
	}

	/**
	 * Runs after all threads are closed; only logs the end of cleanup.
	 */
	protected void afterCleanup() throws IOException, InterruptedException {
		Global.printInLogs(" after clean up function:::: ");
	}

}
