/*
 * Declares the commands an executor carries out for the driver: launching and closing, navigation,
 * and selecting windows and frames. It also covers finding elements from the top level or inside a
 * given element, reading an element's text, geometry, attributes and state, and acting on it with
 * clicks, drag, highlighting and text input. Element methods take the concrete WebElementClass,
 * whose id is the element's handle, while finders return WebElement. IllegalArgumentException here
 * is java.lang's unchecked class, because the checked class of that name is not imported.
 * IWebDriver and WebElement instead name that checked class in full.
 */
package com.plugin.mobility.driver.interfaces;

import com.plugin.mobility.driver.By;
import com.plugin.mobility.driver.WebElementClass;
import com.plugin.mobility.driver.exceptions.DriverNotInitializedException;
import com.plugin.mobility.exceptionhandlers.FailResponseException;

import java.awt.Point;
import java.util.List;
import java.util.Set;

import javax.naming.OperationNotSupportedException;

public interface ICommandExecutor {

	public void launchDriver() throws FailResponseException;

	/**
	 * The only method here that declares DriverNotInitializedException and javax.naming's
	 * OperationNotSupportedException on top of FailResponseException.
	 */
	public void get(String url) throws FailResponseException, DriverNotInitializedException, OperationNotSupportedException;

	public void closeBrowser() throws FailResponseException;

	public void closeAllBrosers() throws FailResponseException;

	public WebElement findElement(String tag, By by) throws FailResponseException, IllegalArgumentException;

	/**
	 * Top-level search returning a list of matches, where findElement returns a single element.
	 */
	public List<WebElement> findElementsBy(String tag, By by) throws FailResponseException,
			IllegalArgumentException;

	/**
	 * These four finders search inside el instead of from the top level; the row and cell forms
	 * take the same tag and By arguments.
	 */
	public WebElement findElementInsideElement(WebElementClass el, String tag, By by) throws FailResponseException,
			IllegalArgumentException;

	public List<WebElement> findElementsByInsideElement(WebElementClass el, String tag, By by)
			throws FailResponseException, IllegalArgumentException;

	public List<WebElement> findRowElementsByInsideElement(WebElementClass el, String tag, By by)
			throws FailResponseException, IllegalArgumentException;

	public List<WebElement> findCellElementsByInsideElement(WebElementClass el, String tag, By by)
			throws FailResponseException, IllegalArgumentException;

	public void selectWindow(String name) throws FailResponseException;

	public void setdefaultContent() throws FailResponseException;

	/**
	 * Three overloads select a frame by name or id, by element, or by index. The element form is
	 * the only method here that takes the WebElement interface instead of WebElementClass.
	 */
	public void selectFrame(String nameOrId) throws FailResponseException;

	public void selectFrame(WebElement element) throws FailResponseException;

	public void selectFrame(int index) throws FailResponseException;

	public String getText(WebElementClass element) throws FailResponseException;

	public String getXpath(WebElementClass element) throws FailResponseException;

	public int getHeight(WebElementClass element) throws FailResponseException;

	public int getWidth(WebElementClass element) throws FailResponseException;

	public int getLeft(WebElementClass element) throws FailResponseException;

	public int getTop(WebElementClass element) throws FailResponseException;

	public String getUIViewType(WebElementClass element) throws FailResponseException;

	/**
	 * Size comes back as a java.awt.Point, alongside the separate int getters for height and
	 * width.
	 */
	public Point getSize(WebElementClass element) throws FailResponseException;

	public String getAttribute(WebElementClass element, String attr) throws FailResponseException;

	public boolean isDisplayed(WebElementClass element) throws FailResponseException;

	public boolean isEnabled(WebElementClass element) throws FailResponseException;

	public boolean isMultiple(WebElementClass element) throws FailResponseException;

	public boolean isChecked(WebElementClass element) throws FailResponseException;

	public boolean isFocused(WebElementClass element) throws FailResponseException;

	public void performClick(WebElementClass el) throws FailResponseException;

	/**
	 * The duration is given as a string, not a number.
	 */
	public void performLongClick(WebElementClass el, String duration) throws FailResponseException;

	public void PerformRightClick(WebElementClass element) throws FailResponseException;

	public void PerformDoubleClick(WebElementClass element) throws FailResponseException;

	public void HighlightElement(WebElementClass element) throws FailResponseException;

	public void DeHighlightElement(WebElementClass element) throws FailResponseException;

	public void performSendKeys(WebElementClass el, String chars) throws FailResponseException;

	public void performSetValue(WebElementClass el, String value) throws FailResponseException;

	/**
	 * The drop target is named by an id string rather than by an element object.
	 */
	public void PerformDragAndDrop(WebElementClass source, String targetId) throws FailResponseException;

	public String getWindowHandle() throws FailResponseException;

	/**
	 * Handles come back as a Set, so each handle appears at most once and the type promises no
	 * order.
	 */
	public Set<String> getWindowHandles() throws FailResponseException;

	public String GetFrameSwitchStatus() throws FailResponseException;

	public String getCssProperty(WebElementClass element, String propertyName) throws FailResponseException;

	public String GetTextIndex(WebElementClass element, String text) throws FailResponseException;

	public WebElement getClickableElement(WebElementClass el) throws FailResponseException,IllegalArgumentException;

	/**
	 * A top-level finder for editable components, with no inside-element form declared here.
	 */
	public List<WebElement> findEditableComponents(String tag,By by) throws FailResponseException,IllegalArgumentException;
	
	public String getEditBoxText(WebElementClass element) throws FailResponseException;

}
