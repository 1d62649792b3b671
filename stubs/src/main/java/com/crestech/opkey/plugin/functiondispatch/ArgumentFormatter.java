// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.functiondispatch;

import com.crestech.opkey.plugin.communication.contracts.functioncall.FunctionCall;

/** Turns a recorded object argument into the object a keyword method takes. */
public abstract class ArgumentFormatter {

	protected abstract Object FormatObjectArgument(FunctionCall.ObjectArguments.ObjectArgument oArg) throws Exception;
}
