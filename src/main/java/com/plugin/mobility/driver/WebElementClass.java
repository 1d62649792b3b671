/*
 * Wraps one UI element, known only by its element id, and turns each element operation into a call
 * on a newly created CommandExecutor, passing itself so the executor can address that element. Two
 * static helpers act without an element: swipe takes no target, and swipeOnWindow passes null in
 * place of an element. Results and FailResponseException come straight back from the executor. The
 * only work done here is shaping arguments, such as joining keys or turning values into text.
 */
package com.plugin.mobility.driver;

import com.plugin.mobility.driver.interfaces.WebElement;
import com.plugin.mobility.exceptionhandlers.FailResponseException;

import java.util.List;

public class WebElementClass implements WebElement {

	/**
	 * The only state; getElementid hands it to callers, and only the constructor sets it.
	 */
	private String elementId;

	/**
	 * @param elementid the element id of object
	 */
	public WebElementClass(String elementid) {
		// No check is made here, so a null or empty id is stored as given.
		this.elementId = elementid;

	}

	@Override
	public String getElementid() {
		return elementId;
	}

	@Override
	public void click() throws FailResponseException {

		new CommandExecutor().performClick(this);

	}

	
	@Override
	public void longClick(String duration) throws FailResponseException{

		// The duration string is passed through as is; it is not parsed or checked here.
		new CommandExecutor().performLongClick(this,duration);

	}

	/**
	 * Static and element-free, so it needs no WebElementClass instance and passes no direction.
	 */
	public static void swipe() throws FailResponseException{

		new CommandExecutor().performSwipe();

	}
	
	// A null element makes the swipe apply to the whole window.
	public static void swipeOnWindow(String _direction) throws FailResponseException {
		
		new CommandExecutor().performSwipeOn(null,_direction);
		
	}
	
	@Override
	public void swipeOn(String _direction) throws FailResponseException {
		
		// Same executor call as swipeOnWindow, but aimed at this element instead of null.
		new CommandExecutor().performSwipeOn(this,_direction);
		
	}
	
	@Override
	public void HighlightElement() throws FailResponseException {
		
                new CommandExecutor().HighlightElement(this);
	}

	@Override
	public void DeHighlightElement() throws FailResponseException{
		
                new CommandExecutor().DeHighlightElement(this);
	}

	@Override
	public void sendKeys(CharSequence... values) throws FailResponseException {
		 // The parts are joined with no separator, so sendKeys("ab", "c") sends "abc" and a call
		 // with no arguments sends an empty string.
		 new CommandExecutor().performSendKeys(this,String.join("", values));
	}
	
	@Override
	public void setValue(int value) throws FailResponseException {
	
		 // The int is sent as its decimal text, so 42 becomes "42" and -5 becomes "-5". Both
		 // setValue overloads therefore reach the same executor method with a string.
		 new CommandExecutor().performSetValue(this,String.valueOf(value));
		
	}
	@Override
	public void setValue(String value) throws FailResponseException {
	
		 // String.valueOf resolves to the Object overload here, so a null value is sent as the
		 // text "null" rather than throwing.
		 new CommandExecutor().performSetValue(this,String.valueOf(value));
		
	}
	
	
	@Override
	public void clear() throws FailResponseException {
		
		new CommandExecutor().performTextClear(this);
		
	}
	
	
	@Override
	public String getTagName() throws FailResponseException {
		// The tag name is whatever the executor reports as the UI view type.
		return new CommandExecutor().getUIViewType(this);
	}
	
	 @Override
	public String getAttribute(String name) throws FailResponseException {
		
		 return new CommandExecutor().getAttribute(this, name);
		
	}
	 
	@Override
	public boolean isChecked() throws FailResponseException {
		return new CommandExecutor().isChecked(this);
	}
	@Override
	public boolean isEnabled() throws FailResponseException{
		return new CommandExecutor().isEnabled(this);
	}
	@Override
	public String getText() throws FailResponseException {
		return new CommandExecutor().getText(this);
	}

	@Override
	public String getXpath() throws FailResponseException {
		return new CommandExecutor().getXpath(this);
	}
	
	@Override
	public int Height() throws FailResponseException{
		return new CommandExecutor().getHeight(this);
	}

	@Override
	public int Width() throws FailResponseException {
		return new CommandExecutor().getWidth(this);
	}
	
	@Override
	public int Left() throws FailResponseException {
		return new CommandExecutor().getLeft(this);
	}

	@Override
	public int Top() throws FailResponseException {
		return new CommandExecutor().getTop(this);
	}
	
	
	@Override
	public boolean isDisplayed() throws FailResponseException {
		return new CommandExecutor().isDisplayed(this);
	}
	
	@Override
	public boolean isFocused() throws FailResponseException{
		return new CommandExecutor().isFocused(this);
	}

	/**
	 * IllegalArgumentException in these finder signatures is java.lang's unchecked class, since
	 * the checked class of that name in the exceptions package is not imported here.
	 */
	@Override
	public List<WebElement> findElements(String tag, By by) throws FailResponseException,
			IllegalArgumentException {

		return new CommandExecutor().findElementsByInsideElement(this, tag, by);

	}

	@Override
	public WebElement findElement(String tag, By by)throws FailResponseException,
			IllegalArgumentException {
		return new CommandExecutor().findElementInsideElement(this, tag, by);
	}

	@Override
	public List<WebElement> findElements(String tag)
			throws FailResponseException,IllegalArgumentException {

		// Same executor search as the two-argument form, with null given in place of a By locator.
		return new CommandExecutor().findElementsByInsideElement(this, tag, null);

	}


	@Override
	public List<WebElement> findRowElements(String tag) throws FailResponseException, IllegalArgumentException {
		// Row and cell variants likewise take only a tag and pass null for the By argument.
		return new CommandExecutor().findRowElementsByInsideElement(this, tag, null);
	}

	@Override
	public List<WebElement> findCellElements(String tag) throws FailResponseException,IllegalArgumentException {
		return new CommandExecutor().findCellElementsByInsideElement(this, tag, null);
	}

	@Override
	public void focus() throws FailResponseException{
		
		new CommandExecutor().performFocus(this);
		
	}

	@Override
	public void defocus() throws FailResponseException {
		
		new CommandExecutor().performDeFocus(this);
		
	}

	

}
