/*
 * Outcome of a driver response; Communicator throws on Fail when asked to.
 */
package com.plugin.mobility.beans;

public enum Status {

	Pass,
	Fail
	
}
