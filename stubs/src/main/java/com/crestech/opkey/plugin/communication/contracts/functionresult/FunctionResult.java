// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.communication.contracts.functionresult;

/** What a keyword returns to the host for one step. */
public class FunctionResult {

	String status = "Pass";
	String output = "";
	String message = "";
	int resultCode;
	String snapshotPath;

	public String getStatus() {
		return status;
	}

	public String getOutput() {
		return output;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getSnapshotPath() {
		return snapshotPath;
	}

	public void setSnapshotPath(String snapshotPath) {
		this.snapshotPath = snapshotPath;
	}
}
