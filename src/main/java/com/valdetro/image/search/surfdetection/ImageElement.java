/*
 * Implements WebElement with no state of its own: every query method returns null, zero or false,
 * and every action method returns without doing anything.
 */
package com.valdetro.image.search.surfdetection;

import com.plugin.mobility.driver.By;
import com.plugin.mobility.driver.interfaces.WebElement;
import com.plugin.mobility.exceptionhandlers.FailResponseException;

import java.util.List;

public class ImageElement implements WebElement {

    @Override
    public String getElementid() {
        // Callers that use the element id get null, not an empty string.
        return null;
    }

    @Override
    public void click() throws FailResponseException {

    }

    @Override
    public void longClick(String duration) throws FailResponseException {

    }

    @Override
    public void swipeOn(String _direction) throws FailResponseException {

    }

    @Override
    public void HighlightElement() throws FailResponseException {

    }

    @Override
    public void DeHighlightElement() throws FailResponseException {

    }

    @Override
    public int Height() throws FailResponseException {
        return 0;
    }

    @Override
    public int Width() throws FailResponseException {
        return 0;
    }

    @Override
    public int Left() throws FailResponseException {
        return 0;
    }

    @Override
    public int Top() throws FailResponseException {
        return 0;
    }

    /**
     * Typed keys and set values are discarded; a later getText still returns null.
     */
    @Override
    public void sendKeys(CharSequence... keysToSend) throws FailResponseException {

    }

    @Override
    public void setValue(int value) throws FailResponseException {

    }

    @Override
    public void setValue(String value) throws FailResponseException {

    }

    @Override
    public void clear() throws FailResponseException {

    }

    @Override
    public String getTagName() throws FailResponseException {
        return null;
    }

    @Override
    public String getAttribute(String attributeName) throws FailResponseException {
        return null;
    }

    /**
     * isChecked, isEnabled, isDisplayed and isFocused all return false no matter which focus or
     * click calls came before.
     */
    @Override
    public boolean isChecked() throws FailResponseException {
        return false;
    }

    @Override
    public boolean isEnabled() throws FailResponseException {
        return false;
    }

    @Override
    public String getText() throws FailResponseException {
        return null;
    }

    @Override
    public String getXpath() throws FailResponseException {
        return null;
    }

    @Override
    public List<WebElement> findElements(String action, By by)
			throws FailResponseException, com.plugin.mobility.driver.exceptions.IllegalArgumentException {
        return null;
    }

    @Override
    public List<WebElement> findElements(String xpath) throws FailResponseException, com.plugin.mobility.driver.exceptions.IllegalArgumentException {
        return null;
    }
    @Override
    public List<WebElement> findRowElements(String xpath) throws FailResponseException, com.plugin.mobility.driver.exceptions.IllegalArgumentException {
        return null;
    }
    @Override
    public List<WebElement> findCellElements(String xpath) throws FailResponseException, com.plugin.mobility.driver.exceptions.IllegalArgumentException {
        return null;
    }
    
    /**
     * findElement also returns null, so chained calls on its result throw NullPointerException.
     */
    @Override
    public WebElement findElement(String action, By by) throws FailResponseException, com.plugin.mobility.driver.exceptions.IllegalArgumentException {
        return null;
    }

    @Override
    public boolean isDisplayed() throws FailResponseException {
        return false;
    }

	@Override
	public void focus() throws FailResponseException {
		
	}

	@Override
	public void defocus() throws FailResponseException {
		
	}

	@Override
	public boolean isFocused() throws FailResponseException {
		return false;
	}
}
