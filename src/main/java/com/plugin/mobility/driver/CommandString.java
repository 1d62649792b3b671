/*
 * Collects the fields of one driver command and writes them into itself as JSON, since it is a
 * JSONObject; Communicator sends its toString() text. The setters only store values in fields. The
 * JSON therefore holds those values only after getCommandString() has run, and a field set later
 * needs another call to take effect.
 */
package com.plugin.mobility.driver;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandString extends JSONObject{
	
	private String functionName;
	private String functiontype;
	private String functionresulttype;
	private String datavalue;
	private String accessortype;
	private String accessorvalue;
	private String tagname;
	private int timeout;
	private String enableDynamicLoading;
	

	public void setFunctionName(String functionname) {
		this.functionName = functionname;
	}
	
	public void setFunctionType(String functionType) {
		this.functiontype = functionType;
	}
	
	public void setFunctionResultType(String resulttype) {
		this.functionresulttype = resulttype;
	}
	
	public void setDataValue(String dataValue) {
		this.datavalue = dataValue;
	}
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	public void setEnableDynamicLoading(String enableDynamicLoading) {
		this.enableDynamicLoading = enableDynamicLoading;
	}
	
	public void setAccessorType(String accessortype) {
		this.accessortype = accessortype;
	}
	
	public void setAccessorValue(String accessorvalue) {
		this.accessorvalue = accessorvalue;
	}
	
	public void setTagName(String tagname) {
		this.tagname = tagname;
	}
	
	/**
	 * Copies each field under a lowercase key, except enableDynamicLoading, which keeps its mixed
	 * case. org.json's put removes a key whose value is null, so unset string fields are left out,
	 * while timeout is always written, as 0 when unset.
	 */
	public CommandString getCommandString() {
		
		try {
		
			this.put("functionname", functionName);
			this.put("functiontype",functiontype);
			this.put("functionresulttype",functionresulttype);
			this.put("tagname",tagname);
			this.put("accessortype",accessortype);
			this.put("accessorvalue",accessorvalue);
			this.put("datavalue",datavalue);
			this.put("timeout", timeout);
			this.put("enableDynamicLoading",enableDynamicLoading);
			return this;
			
		}catch(JSONException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
}
