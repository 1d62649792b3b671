/*
 * Holds one name/value pair of a test object and a flag saying whether the pair is used. It can be
 * built from the host's Property contract or from plain values. After construction only the value
 * and the flag can change; the name is set once and appears only in toString as name=value.
 */
package com.plugin.mobility.object;

import com.crestech.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property;

public class MobilityObjectProperty {

	private String name;
	private String value;
	private boolean isUsed;

	public MobilityObjectProperty(String name, String value, boolean isUsed) {
		this.name = name;
		this.value = value;
		this.isUsed = isUsed;
	}

	public MobilityObjectProperty(Property property) {
		this(property.getName(), property.getValue(), property.isIsUsed());
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isUsed() {
		return isUsed;
	}

	public void setIsUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}

	public boolean isValueNullOrEmpty() {
		return value == null || value.isEmpty();
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
