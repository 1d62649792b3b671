/*
 * Runs adb's uiautomator events command against one device and collects toast events from its
 * output. run reads lines until the process closes its output, echoes each one with a "##" prefix,
 * and stores toast fragments in foundToasts. The static adbpath and deviceName are read when run
 * starts, so they must be set before then.
 */
package com.valdetro.plugin.opkeyrunner;

import com.plugin.mobility.Global;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class UIAutomatorEventScanner implements Runnable 
{
	/**
	 * Grows by one entry per output line that contains "toast", in the order the lines arrive.
	 */
	public ArrayList<String> foundToasts=new ArrayList<String>();
	public static String adbpath="adb";
	public static String deviceName="ZY322FLV7F";
	public void run() 
	{
		try {
			 
			String[] command = {UIAutomatorEventScanner.adbpath,"-s",UIAutomatorEventScanner.deviceName, "shell" ,"uiautomator", "events"};
			ProcessBuilder pb = new ProcessBuilder(command);
			Process process = pb.start();
			BufferedReader reader = new BufferedReader(
			new InputStreamReader(process.getInputStream()));
			Global.printInLogs(pb.command());
			String line = null;
			// readLine blocks until the adb process writes or closes its output, so run returns
			// only when the event stream ends.
			while ((line = reader.readLine()) != null)
			{
				System.out.println("##"+line);
				if(line.contains("toast"))
				{
					// toast text runs from "toast" up to the "xxx" marker
					String toastEvent=line.substring(line.indexOf("toast"),line.indexOf("xxx"));
					foundToasts.add(toastEvent);
				}
			}
		} 
		catch (IOException e)
		{
		e.printStackTrace();
		}

		
	}

	
}
