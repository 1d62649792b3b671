// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin;

/** A registered keyword library: the instance its keyword methods are invoked on. */
public class ExecutableClassLibrary {

	private final KeywordLibrary instance;

	public ExecutableClassLibrary(KeywordLibrary instance) {
		this.instance = instance;
	}

	public KeywordLibrary getInstance() {
		return instance;
	}
}
