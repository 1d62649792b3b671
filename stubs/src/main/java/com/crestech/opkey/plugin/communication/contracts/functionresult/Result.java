// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.communication.contracts.functionresult;

import com.crestech.opkey.plugin.ResultCodes;

/** Builder of FunctionResult: Result.PASS()/FAIL(code)...make(). */
public class Result {

	private final FunctionResult fr = new FunctionResult();

	private Result(String status, int resultCode) {
		fr.status = status;
		fr.resultCode = resultCode;
	}

	public static Result PASS() {
		return new Result("Pass", 0);
	}

	public static Result FAIL() {
		return new Result("Fail", 0);
	}

	public static Result FAIL(ResultCodes code) {
		return new Result("Fail", code.Code());
	}

	public Result setOutput(Object output) {
		fr.output = String.valueOf(output);
		return this;
	}

	public Result setMessage(String message) {
		fr.message = message;
		return this;
	}

	public Result setSnapshotPath(String snapshotPath) {
		fr.snapshotPath = snapshotPath;
		return this;
	}

	public Result setResultCode(int resultCode) {
		fr.resultCode = resultCode;
		return this;
	}

	public FunctionResult make() {
		return fr;
	}
}
