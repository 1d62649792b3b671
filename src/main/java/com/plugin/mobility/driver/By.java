/*
 * Builds element locators through static factories only, since the constructor is private. Each
 * factory wraps its argument in a new Accessor of the matching type; e.g. xpath("//a") holds type
 * xPath and value "//a".
 */
package com.plugin.mobility.driver;

import com.plugin.mobility.driver.Accessor.AccessorType;

public class By {

	private Accessor accessor;
	
	private By() {
		
	}
	
	public static By id(String id) {
		By by = new By();
		by.accessor = new Accessor(AccessorType.id, id);
		return by;
	}
	
	public static By name(String name) {
		By by = new By();
		by.accessor = new Accessor(AccessorType.name, name);
		return by;
	}
	
	public static By className(String classname) {
		By by = new By();
		by.accessor = new Accessor(AccessorType.className, classname);
		return by;
	}
	
	public static By text(String text) {
		By by = new By();
		by.accessor = new Accessor(AccessorType.text, text);
		return by;
	}
	
	public static By partialText(String text) {
		By by = new By();
		by.accessor = new Accessor(AccessorType.partialText, text);
		return by;
	}
	
	public static By xpath(String xpath) {
		By by = new By();
		by.accessor = new Accessor(AccessorType.xPath, xpath);
		return by;
	}
	
	public static By cssSelector(String cssSelector) {
		By by = new By();
		by.accessor = new Accessor(AccessorType.cssSelector, cssSelector);
		return by;
	}
	
	public static By accessibilityid(String accessibilityid) {
		By by = new By();
		by.accessor = new Accessor(AccessorType.accessibilityId, accessibilityid);
		return by;
	}
	
	/**
	 * Never null for instances from these factories, since each factory sets accessor before
	 * returning.
	 */
	public Accessor getAccessor() throws IllegalArgumentException {
		
		return accessor;
	}
	
	public static By innerText(String innerttext) {
		By by = new By();
		by.accessor = new Accessor(AccessorType.innerText, innerttext);
		return by;
	}
}
