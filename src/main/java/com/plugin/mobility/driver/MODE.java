/*
 * Context the driver can switch to, passed to switchContext.
 */
package com.plugin.mobility.driver;

public enum MODE {
	
	NATIVE,
	HYBRID
	
}
