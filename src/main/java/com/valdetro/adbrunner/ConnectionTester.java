/*
 * Checks whether the configured Android device is reachable, and builds the keyword results to
 * report when it is not. isNotConnected skips the check on pCloudy. Otherwise it looks for
 * Global.deviceName in the local adb devices listing.
 */
package com.valdetro.adbrunner;

import com.crestech.opkey.plugin.KeywordLibrary;
import com.crestech.opkey.plugin.ResultCodes;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.crestech.opkey.plugin.communication.contracts.functionresult.Result;
import com.plugin.mobility.Global;
import com.valdetro.opkeyrunner.GlobalVariable;

import java.io.IOException;

public class ConnectionTester  implements KeywordLibrary{
	/**
	 * Returns PASS with output false and the not-connected message. FailDeviceNotConnected builds
	 * the same message as a FAIL with ERROR_CONNECTION_FAILURE.
	 */
	public static FunctionResult DeviceNotConnected() {
		String ret = "Device " + Global.deviceName + " is not Connected , Can not execute the step.";
		return Result.PASS().setOutput(false).setMessage(ret).make();
		}
	
	public static FunctionResult FailDeviceNotConnected() {
		String ret = "Device " + Global.deviceName + " is not Connected , Can not execute the step.";
		return Result.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE).setOutput(false).setMessage(ret).make();
		}
	
	public static boolean isNotConnected() {
		if (GlobalVariable.onPCloudy) {
			Global.printInLogs("Device not checking for local , Connected for pCloudy");
			return false;
		}
		else {
			String adbpath = Global.adbpath + "//adb.exe";
			String deviceName = Global.deviceName;
			String[] devicesCommand = { adbpath, "devices" };
			String devicesOutput = "";
			try {
				// If adb cannot be started or is interrupted, the device counts as not connected.
				devicesOutput = Processor.startProcess(devicesCommand, true);
			} catch (IOException | InterruptedException e) {
				return true;
			}
			
			// An empty or single-space name counts as not connected. Otherwise this is a plain
			// substring match, so a device listed as offline also matches.
			if(deviceName==null||deviceName.equals("")||deviceName.equals(" "))
				return true;
			else if(devicesOutput.contains(deviceName))
				return false;
			else
				return true;
		}
	}
}
