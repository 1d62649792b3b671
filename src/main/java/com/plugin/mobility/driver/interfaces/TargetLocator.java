/*
 * Contract for switching the command target to a window, to a frame by index, name or id, or
 * element, or back to default content, declaring no checked exceptions.
 */
package com.plugin.mobility.driver.interfaces;

public interface TargetLocator {

	public void window(String windowName);

	public void frame(int index);

	public void frame(String nameOrId);

	public void frame(WebElement frameElement);

	public void defaultContent();

}
