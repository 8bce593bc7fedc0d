/*
 * Serializes an object with Gson and wraps its JSON text as the single string element of a new
 * array.
 */
package com.dordelix.best_learn.util;

import com.google.gson.Gson;

import org.json.JSONArray;

/**
 * <p>Description:IM数据类型处理</p>
 */
public class IMUtil {
	
	/**
	 * object转jsonAarry
	 */
	public static JSONArray ObjToJsonAarry(Object obj){
		JSONArray ja = new JSONArray();
		Gson gson = new Gson();
		return ja.put(gson.toJson(obj));
	}
	

}
