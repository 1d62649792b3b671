// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.communication.contracts.functioncall;

public class MobileApplication {

	private final String packageName;
	private final String mainActivity;
	private final String instrumentedAppPath;

	public MobileApplication(String packageName, String mainActivity, String instrumentedAppPath) {
		this.packageName = packageName;
		this.mainActivity = mainActivity;
		this.instrumentedAppPath = instrumentedAppPath;
	}

	public String getPackage() {
		return packageName;
	}

	public String getMainActivity() {
		return mainActivity;
	}

	public String getInstrumentedAppPath() {
		return instrumentedAppPath;
	}
}
