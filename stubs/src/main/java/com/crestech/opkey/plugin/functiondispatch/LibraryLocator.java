// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.functiondispatch;

import com.crestech.opkey.plugin.ExecutableClassLibrary;
import com.crestech.opkey.plugin.KeywordLibrary;
import com.crestech.opkey.plugin.communication.contracts.functionresult.FunctionResult;

import java.lang.reflect.Method;

/** Finds the keyword method: a public Method_NAME or NAME with that many parameters that returns FunctionResult. */
public class LibraryLocator {

	private final KeywordLibrary[] libraries;

	public LibraryLocator(KeywordLibrary... libraries) {
		this.libraries = libraries;
	}

	public Tuple<Method, ExecutableClassLibrary> Locate(String name, int argCount) {
		for (KeywordLibrary library : libraries) {
			for (Method m : library.getClass().getMethods()) {
				if ((m.getName().equals("Method_" + name) || m.getName().equals(name))
						&& m.getParameterCount() == argCount && m.getReturnType() == FunctionResult.class) {
					return new Tuple<Method, ExecutableClassLibrary>(m, new ExecutableClassLibrary(library));
				}
			}
		}
		return null;
	}
}
