/*
 * Top-level driver contract for starting a session with initializeIE for a title, navigating, and
 * finding elements and editable components. It also acts on the device as a whole through popup
 * checks, context switching, cache clearing, keyboard control and key presses. The finder methods
 * name the checked IllegalArgumentException in full, so callers must catch or declare it.
 */
package com.plugin.mobility.driver.interfaces;

import com.plugin.mobility.driver.By;
import com.plugin.mobility.driver.MODE;
import com.plugin.mobility.driver.Navigation;
import com.plugin.mobility.driver.exceptions.DriverNotInitializedException;
import com.plugin.mobility.exceptionhandlers.FailResponseException;

import java.util.List;

public interface IWebDriver {
	
	
	/**
	 * The only method here that declares DriverNotInitializedException.
	 */
	public void initializeIE(String title)
			throws FailResponseException, DriverNotInitializedException;

	public Navigation navigate();

	public List<WebElement> findElements(String tag, By by)
			throws com.plugin.mobility.driver.exceptions.IllegalArgumentException, FailResponseException;

	public List<WebElement> findElements(String tag) throws com.plugin.mobility.driver.exceptions.IllegalArgumentException, FailResponseException;
	
	
	public List<WebElement> findEditableComponents(String tag, By by)
			throws FailResponseException, com.plugin.mobility.driver.exceptions.IllegalArgumentException;
	
	public String IsPopupPresent() throws FailResponseException;
	
	/**
	 * Takes a MODE value and reports the outcome as a boolean.
	 */
	public boolean switchContext(MODE context) throws FailResponseException;

	public void ClearGlobalCacheData() throws FailResponseException;

	public boolean IsHybridView() throws FailResponseException;

	public void HideKeyboard() throws FailResponseException;

	public void ShowKeyboard() throws FailResponseException;

	public void pressKey(String keyname) throws FailResponseException;

}
