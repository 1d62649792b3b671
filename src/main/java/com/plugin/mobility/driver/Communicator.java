/*
 * Sends a command's JSON text to the driver through Global.mobileObject and returns the raw reply
 * after checking its status. The reply is parsed as a Response, and a Fail status throws
 * FailResponseException with the reply's message when the caller asks for it.
 */
package com.plugin.mobility.driver;

import com.plugin.mobility.Global;
import com.plugin.mobility.beans.Response;
import com.plugin.mobility.beans.Status;
import com.plugin.mobility.exceptionhandlers.FailResponseException;
import com.plugin.mobility.utils.JSONUtils;

public class Communicator {
	
	/**
	 * Returns null when the reply is null or cannot be parsed. The FailResponseException catch
	 * comes first so that the general Exception catch does not turn a reported failure into a null
	 * return.
	 */
	public String SendToDriver(CommandString commandString, Boolean throwOnFailMessage) throws FailResponseException {
		
		String strResponse = innerSendToDriver(commandString);
		
		
		if(strResponse != null) {
			try {
				Response response = JSONUtils.getGson().fromJson(strResponse, Response.class);
				if(response.getStatus() == Status.Fail && throwOnFailMessage)
				{
					throw new FailResponseException(response.getMessage()); 
				}
				return strResponse;
			} catch(FailResponseException ex) {
				throw new FailResponseException(ex.getMessage()); 
			}
			catch (Exception e) {
				System.out.println("Exception occured while parsing this string " + strResponse);
				e.printStackTrace();

				return null;
			}
			
		} else {
			return null;
		}
		
		
	}
	
	public String SendToDriver(CommandString commandString) throws FailResponseException {
		
		return SendToDriver(commandString, true);
			
	}
	
	private String innerSendToDriver(CommandString commandString) {
		
		return Global.mobileObject.doSendtoServer(commandString.toString());
	}
}
