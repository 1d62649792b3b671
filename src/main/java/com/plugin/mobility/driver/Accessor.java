/*
 * Pairs a locator strategy with its value, as built by the By factories.
 */
package com.plugin.mobility.driver;

public class Accessor
{
	public enum AccessorType
	{
		name,text,id,className,xPath, cssSelector, partialText, accessibilityId, innerText

	}

	private AccessorType accessorType = null;
	private String accessorValue = null;

	public Accessor(AccessorType accessorType, String accessorValue)
	{
		this.accessorType = accessorType;
		this.accessorValue = accessorValue;
	}
	public AccessorType getAccessorType()
	{
		return this.accessorType;
	}
	public String getAccessorValue()
	{
		return this.accessorValue;
	}
	/**
	 * Type tests exist for six of the nine strategies; partialText, cssSelector and innerText have
	 * none, so compare getAccessorType() directly for them.
	 */
	public boolean isIdAccessor()
	{
		return accessorType == AccessorType.id;
	}
	public boolean isNameAccessor()
	{
		return accessorType == AccessorType.name;
	}
	public boolean isTextAccessor()
	{
		return accessorType == AccessorType.text;
	}
	public boolean isClassNameAccessor()
	{
		return accessorType == AccessorType.className;
	}
	public boolean isXpathAccessor()
	{
		return accessorType == AccessorType.xPath;
	}

	public boolean isAccessibilityIdAccessor()
	{
		return accessorType == AccessorType.accessibilityId;
	}

}
