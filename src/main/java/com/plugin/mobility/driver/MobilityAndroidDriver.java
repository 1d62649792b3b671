/*
 * Android implementation of IWebDriver that turns each call into one command. Every method builds
 * a new CommandExecutor, passes its arguments through and returns the result, so no state is kept
 * between calls. The only field is the Navigation returned by navigate(), created once per driver
 * and shared by all callers of that instance.
 */
package com.plugin.mobility.driver;

import com.plugin.mobility.MobileObject;
import com.plugin.mobility.driver.exceptions.DriverNotInitializedException;
import com.plugin.mobility.driver.interfaces.IWebDriver;
import com.plugin.mobility.driver.interfaces.WebElement;
import com.plugin.mobility.exceptionhandlers.FailResponseException;

import java.util.List;

public class MobilityAndroidDriver implements IWebDriver {
	
	private Navigation navigation = new Navigation();
	
	
	/**
	 * The argument is not stored; each method builds its own CommandExecutor.
	 */
	public MobilityAndroidDriver(MobileObject mObject) {
		
	}
	
	/**
	 * Sends the initialize command for the given title.
	 */
	@Override
	public void initializeIE( String title)
			throws DriverNotInitializedException, FailResponseException {

		new CommandExecutor().initialize(title);

	}
	
	@Override
	public Navigation navigate() {
		
		return navigation;
	
	}

	
	@Override
	public List<WebElement> findElements(String tag, By by) throws IllegalArgumentException, FailResponseException {

		return new CommandExecutor().findElementsBy(tag, by);

	}

	
	@Override
	// findElements(tag) - searches by tag without an accessor
	public List<WebElement> findElements(String tag) throws IllegalArgumentException, FailResponseException {
		return new CommandExecutor().findElementsBy(tag, null);

	}
	
	@Override
	public String IsPopupPresent() throws FailResponseException {
		return new CommandExecutor().IsPopupPresent();
	}

	@Override
	public void ClearGlobalCacheData() throws FailResponseException {
		new CommandExecutor().ClearGlobalCacheData();
	}
	
	/**
	 * Declares both the driver package's IllegalArgumentException and java.lang's, which share a
	 * simple name, so the first must be fully qualified.
	 */
	@Override
	public List<WebElement> findEditableComponents(String tag,By by)
			throws com.plugin.mobility.driver.exceptions.IllegalArgumentException, IllegalArgumentException, FailResponseException {
		return new CommandExecutor().findEditableComponents(tag,by);

	}

	
	/**
	 * Returns CommandExecutor's boolean result for the switch to mode unchanged.
	 */
	@Override
	public boolean switchContext(MODE mode) throws FailResponseException {

		return new CommandExecutor().switchTo(mode);

	}
	
	@Override
	public boolean IsHybridView() throws FailResponseException{
		return new CommandExecutor().IsHybrid();
	}

	@Override
	public void HideKeyboard() throws FailResponseException {

		new CommandExecutor().HideKeyboard();

	}

	@Override
	public void ShowKeyboard() throws FailResponseException {

		new CommandExecutor().ShowKeyboard();

	}
	
	@Override
	public void pressKey(String keyName) throws FailResponseException {

		new CommandExecutor().performKeyPress(keyName);

	}


}
