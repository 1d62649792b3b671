// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.eventhandling;

import java.io.Closeable;

/** Run by the host at session end: beforeCleanup(), close the resources, afterCleanup(). */
public class DefaultTerminationEventHandler {

	private final Closeable[] closableResources;

	public DefaultTerminationEventHandler(Closeable... closableResources) {
		this.closableResources = closableResources;
	}

	protected void beforeCleanup() throws Exception {
	}

	protected void afterCleanup() throws Exception {
	}

	public void onTermination() throws Exception {
		try {
			beforeCleanup();
		} finally {
			for (Closeable c : closableResources) {
				c.close();
			}
		}
		afterCleanup();
	}
}
