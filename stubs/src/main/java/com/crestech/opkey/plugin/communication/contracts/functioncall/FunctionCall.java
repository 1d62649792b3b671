// Stand-in for the OpKey plug-in SDK (not served): written from this plug-in's calls only.
package com.crestech.opkey.plugin.communication.contracts.functioncall;

import java.util.ArrayList;
import java.util.List;

/** One test step as the host hands it to the plug-in. */
public class FunctionCall {

	private final Function function = new Function();
	private final ObjectArguments objectArguments = new ObjectArguments();
	private final MobilityArguments mobilityArguments = new MobilityArguments();
	private final DataArguments dataArguments = new DataArguments();
	private boolean snapshotRequired = true;

	public Function getFunction() {
		return function;
	}

	public ObjectArguments getObjectArguments() {
		return objectArguments;
	}

	public MobilityArguments getMobilityArguments() {
		return mobilityArguments;
	}

	public DataArguments getDataArguments() {
		return dataArguments;
	}

	public boolean isSnapshotRequired() {
		return snapshotRequired;
	}

	public void setSnapshotRequired(boolean snapshotRequired) {
		this.snapshotRequired = snapshotRequired;
	}

	public static class Function {
		private String methodName;
		private String codedFunction;

		public String getMethodName() {
			return methodName;
		}

		public void setMethodName(String methodName) {
			this.methodName = methodName;
		}

		public String getCodedFunction() {
			return codedFunction;
		}
	}

	public static class ObjectArguments {
		private final List<ObjectArgument> objectArgument = new ArrayList<ObjectArgument>();

		public List<ObjectArgument> getObjectArgument() {
			return objectArgument;
		}

		public static class ObjectArgument {
			private final Object object;

			public ObjectArgument(Object object) {
				this.object = object;
			}

			public Object getObject() {
				return object;
			}
		}
	}

	public static class MobilityArguments {
		private final MobileDeviceArguments mobileDeviceArguments = new MobileDeviceArguments();
		private final MobileApplicationArguments mobileApplicationArguments = new MobileApplicationArguments();

		public MobileDeviceArguments getMobileDeviceArguments() {
			return mobileDeviceArguments;
		}

		public MobileApplicationArguments getMobileApplicationArguments() {
			return mobileApplicationArguments;
		}

		public static class MobileDeviceArguments {
			private final List<MobileDevice> device = new ArrayList<MobileDevice>();

			public List<MobileDevice> getDevice() {
				return device;
			}
		}

		public static class MobileApplicationArguments {
			private final List<MobileApplication> application = new ArrayList<MobileApplication>();

			public List<MobileApplication> getApplication() {
				return application;
			}
		}
	}

	public static class DataArguments {
		private final List<DataArgument> dataArgument = new ArrayList<DataArgument>();

		public List<DataArgument> getDataArgument() {
			return dataArgument;
		}

		public static class DataArgument {
			private final String argumentName;
			private final String value;
			private final String dataType;

			public DataArgument(String argumentName, String value, String dataType) {
				this.argumentName = argumentName;
				this.value = value;
				this.dataType = dataType;
			}

			public String getArgumentName() {
				return argumentName;
			}

			public String getValue() {
				return value;
			}

			public String getDataType() {
				return dataType;
			}
		}
	}
}
