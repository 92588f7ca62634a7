/*
 * Parses a server JSON reply into a message, a success code and an optional data object, and reads
 * or changes fields of that object. A string that fails to parse is logged and leaves the defaults
 * in place: errorMsg "=空数据=" and errorNo -2.
 */
package com.garvenix.client.freight.base.view.widget.CJRow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ARResponse{
	private JSONObject data;
	private String errorMsg = "=空数据=";
	private int errorNo = -2;
	
	public String getErrorMsg() {
		return errorMsg;
	}

	public int getErroNo() {
		return errorNo;
	}
	
	
	public ARResponse(String response) {
		setResponse(response);
	}
	/**
	 * Wraps the reply under listName. For example, "rows" and "[1]" give {"rows":[1]}. Only the
	 * "data" key fills the data object.
	 */
	public ARResponse(String response,String listName) {
		setResponse("{\""+listName+"\":"+response+"}");
	}	
	public ARResponse() {

	}
	/**
	 * 接受解析服务器端返回的数据
	 * 
	 */

	public void setResponse(String response) {
		JSONObject json = null;
		try {
			json =  new  JSONObject(response);
			setResponse(json);
		}catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	
	public void setResponse(JSONObject json) {
		try {
				errorMsg = json.optString("message");
				errorNo = json.optInt("success");
				data =json.optJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getValue(String field_name) {
		return data.optString(field_name);
	}
	
	
	/**
	 * Returns false when the put throws a JSONException; otherwise the value is stored as a
	 * string.
	 */
	public boolean update(String name,String value){
		boolean updated = false;
		try {
			data.put(name, value);
			updated = true;
		} catch (JSONException e) {
			updated = false;
		}
		return updated;
	}
	
	public int getRowNum() {
		// Counts 0 when there is no data object and 1 otherwise.
		return data==null?0:1;
	}
	public HashMap<String,String> getDataWithMap() {
		Gson gson=new Gson();
		// Gson turns the data text into a map of string to string.
		return gson.fromJson(getData(), new TypeToken<HashMap<String, String>>(){}.getType());
	}
	

	public String getData() {
		return data.toString();
	}
	@Override
	public String toString() {
		return "{\"data\":"+getData()+"}";
	}
}
