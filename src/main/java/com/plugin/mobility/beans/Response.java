/*
 * Reply from the mobile driver, filled by Gson in Communicator and Adapters; it has only getters.
 */
package com.plugin.mobility.beans;

public class Response {

	private String[] data = null;
	private Status status = null;
	private FailCode failCode = null;
	private String message = null;
	private boolean empty = false;
	
	

	/**
	 * Gives the first data entry, or null when data is absent or empty.
	 */
	public String getData() {
		return (data == null || data.length == 0) ? null : data[0];
	}
	
	public String[] getListOfData() {
		return (data == null || data.length == 0) ? null :data;
	}

	public Status getStatus() {
		return status;
	}

	public FailCode getFailCode() {
		return failCode;
	}

	public String getMessage() {
		return message;
	}

}
