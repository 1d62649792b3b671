/*
 * Contract for a handle to one element, identified by the string from getElementid. It covers
 * gestures, highlighting, geometry, text input, state queries, and searches that start from this
 * element. Every method except getElementid declares FailResponseException. The five finders also
 * declare the checked IllegalArgumentException, named in full to keep it apart from java.lang's
 * class. WebElementClass implements this interface by forwarding each call to a CommandExecutor.
 */
package com.plugin.mobility.driver.interfaces;

import com.plugin.mobility.driver.By;
import com.plugin.mobility.exceptionhandlers.FailResponseException;

import java.util.List;

public interface WebElement {

	public String getElementid();

	public void click() throws FailResponseException;

	public void longClick(String duration) throws FailResponseException;

	public void swipeOn(String direction) throws FailResponseException;

	public void HighlightElement() throws FailResponseException;

	public void DeHighlightElement() throws FailResponseException;

	/**
	 * Height, Width, Left and Top each return a single int.
	 */
	public int Height() throws FailResponseException;

	public int Width() throws FailResponseException;

	public int Left() throws FailResponseException;

	public int Top() throws FailResponseException;

	public void sendKeys(CharSequence... text) throws FailResponseException;

	public void setValue(int value) throws FailResponseException;

	public void setValue(String text) throws FailResponseException;

	public void clear() throws FailResponseException;

	public String getTagName() throws FailResponseException;

	public String getAttribute(String attr) throws FailResponseException;

	public boolean isChecked() throws FailResponseException;

	public boolean isEnabled() throws FailResponseException;

	public String getText() throws FailResponseException;

	public String getXpath() throws FailResponseException;

	public List<WebElement> findElements(String tag, By by) throws FailResponseException, com.plugin.mobility.driver.exceptions.IllegalArgumentException;

	public List<WebElement> findElements(String tag) throws FailResponseException, com.plugin.mobility.driver.exceptions.IllegalArgumentException;

	/**
	 * Row and cell searches take only a tag, with no By form.
	 */
	public List<WebElement> findRowElements(String tag) throws FailResponseException, com.plugin.mobility.driver.exceptions.IllegalArgumentException;

	public List<WebElement> findCellElements(String tag) throws FailResponseException, com.plugin.mobility.driver.exceptions.IllegalArgumentException;

	public WebElement findElement(String tag, By by) throws FailResponseException, com.plugin.mobility.driver.exceptions.IllegalArgumentException;

	public boolean isDisplayed() throws FailResponseException;

	public void focus() throws FailResponseException;

	public void defocus() throws FailResponseException;

	public boolean isFocused() throws FailResponseException;
}
