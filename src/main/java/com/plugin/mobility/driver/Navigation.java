/*
 * Browser-style navigation for the driver, each method issuing one command through a new
 * CommandExecutor.
 */
package com.plugin.mobility.driver;

import com.plugin.mobility.exceptionhandlers.FailResponseException;

public class Navigation {

	public void to(String url) throws FailResponseException {
		new CommandExecutor().navigateTo(url);
	}
	
	public void back() throws FailResponseException {
		new CommandExecutor().goBack();
	}
	
	public void forward() throws FailResponseException{
		new CommandExecutor().goForward();
	}
	
	public void refresh() throws FailResponseException {
		new CommandExecutor().refresh();
	}
	
}
