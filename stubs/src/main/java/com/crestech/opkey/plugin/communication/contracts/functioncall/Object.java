// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.communication.contracts.functioncall;

import java.util.ArrayList;
import java.util.List;

/** A recorded object: its properties, and the child object it holds (the innermost is the target). */
public class Object {

	private final Properties properties = new Properties();
	private ChildObject childObject;

	public Properties getProperties() {
		return properties;
	}

	public ChildObject getChildObject() {
		return childObject;
	}

	public void setChildObject(ChildObject childObject) {
		this.childObject = childObject;
	}

	public boolean isUseSmartIdentification() {
		return false;
	}

	public static class ChildObject {
		private final Object object;

		public ChildObject(Object object) {
			this.object = object;
		}

		public Object getObject() {
			return object;
		}
	}

	public static class Properties {
		private final List<Property> property = new ArrayList<Property>();

		public List<Property> getProperty() {
			return property;
		}

		public static class Property {
			private final String name;
			private final String value;
			private final boolean isUsed;

			public Property(String name, String value, boolean isUsed) {
				this.name = name;
				this.value = value;
				this.isUsed = isUsed;
			}

			public String getName() {
				return name;
			}

			public String getValue() {
				return value;
			}

			public boolean isIsUsed() {
				return isUsed;
			}
		}
	}
}
