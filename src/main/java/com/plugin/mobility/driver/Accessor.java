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
	public boolean isIdAccessor()
	{
		if(accessorType == AccessorType.id)
			return true;
		else
			return false;
	}
	public boolean isNameAccessor()
	{
		if(accessorType == AccessorType.name)
			return true;
		else
			return false;
	}
	public boolean isTextAccessor()
	{
		if(accessorType == AccessorType.text)
			return true;
		else
			return false;
	}
	public boolean isClassNameAccessor()
	{
		if(accessorType == AccessorType.className)
			return true;
		else
			return false;
	}
	public boolean isXpathAccessor()
	{
		if(accessorType == AccessorType.xPath)
			return true;
		else
			return false;
	}

	public boolean isAccessibilityIdAccessor()
	{
		if(accessorType == AccessorType.accessibilityId)
			return true;
		else
			return false;
	}

}
