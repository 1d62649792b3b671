/*
 * Turns driver reply text into plugin objects: element IDs become WebElementClass instances and
 * window IDs become strings or a set. The single-item methods parse a JSON array with org.json,
 * read only its first object and treat the value "NA" as not found. findElementsAdapter instead
 * reads the reply as a Response through Gson and wraps each of its data entries.
 */
package com.plugin.mobility.driver;

import com.plugin.mobility.beans.Response;
import com.plugin.mobility.driver.interfaces.WebElement;
import com.plugin.mobility.utils.JSONUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adapters {
	
		/**
		 * Returns null when the ID is "NA", when parsing fails, when the elementID key is missing,
		 * or when the array is empty, since getJSONObject(0) then throws JSONException.
		 */
		public WebElement findElementAdapter(String data) {
			
			try {
				JSONArray array = new JSONArray(data);
				
				
					
					JSONObject elementobject = array.getJSONObject(0);
					
					String elementid = elementobject.getString("elementID");
					if(elementid.equals("NA"))
					{
						return null;
					}
					else {
					return new WebElementClass(elementid);
					}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
			
					
		}
		
		/**
		 * Null data, or a reply with no data entries, gives an empty list; data entries ["a","b"]
		 * give two elements.
		 */
		public List<WebElement> findElementsAdapter(String data){
			List<WebElement> allelements = new ArrayList<WebElement>();
			if(data != null) {
				Response response =  JSONUtils.getGson().fromJson(data, Response.class);
				String[] foundElements = response.getListOfData();
				
				if(foundElements != null)
				return Arrays.stream(foundElements).map(elementId -> new WebElementClass(elementId)).collect(Collectors.toList());
			}
			return allelements;
		}
		
		public String getWindowHandle(String data) {
			try {
				JSONArray array = new JSONArray(data);
				
				
					
					JSONObject windowObject = array.getJSONObject(0);
					
					String windowid = windowObject.getString("windowID");
					if(windowid.equals("NA"))
					{
						return null;
					}
					else {
					return windowid;
					}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
			
		}
		
		/**
		 * Duplicate windowID values collapse into one entry; if parsing fails partway, the IDs
		 * added so far are returned.
		 */
		public Set<String> getWindowHandles(String data){
			System.out.println(data);
           
			Set<String> allwindowsid = new HashSet<String>();
			try {
				JSONArray array = new JSONArray(data);
					
					
					for(int i = 0;  i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						allwindowsid.add(object.getString("windowID"));
					}
					
					return allwindowsid;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return allwindowsid;
		}
		
}
