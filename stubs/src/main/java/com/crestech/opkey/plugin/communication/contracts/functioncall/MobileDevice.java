// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.communication.contracts.functioncall;

public class MobileDevice {

	private final String serialNumber;

	public MobileDevice(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSerialNumber() {
		return serialNumber;
	}
}
