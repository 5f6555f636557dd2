/*
 * Turns a JSON array string into a Bean_Property_desc by mapping only the array's first object
 * with Jackson. Any parse or mapping failure, including an empty array, is logged and the default
 * empty bean is returned instead.
 */
package com.bratebex.JSONParser;

import android.util.Log;

import com.bratebex.bean.Bean_Property_desc;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class PropertyGetter {
	public Bean_Property_desc  getPropertyDetails(String PropertyData)
	{
		Bean_Property_desc bean = new Bean_Property_desc();

		try {
			JSONArray jsonarray = new JSONArray(PropertyData);
			JSONObject jobj = jsonarray.getJSONObject(0);
			  ObjectMapper objectMapper=new ObjectMapper();
			  Log.d("PropertyGetter", "load");
			  bean=objectMapper.readValue(jobj.toString(), Bean_Property_desc.class);			
		}
		catch (Exception e) {
			Log.d("PropertyGetter", e.toString());
		}		
		return bean;
	}
}
