/*
 * Converts between JSON text and objects with one shared Gson instance. String targets get the
 * text unchanged and JSONObject targets go through org.json. Arrays are parsed one element at a
 * time into an ArrayList, and each element goes through the same per-type rules.
 */
package com.albenex.core;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**JSON 与对象互转：实体的 JSON 键名就是字段名
 */
public class CoreFunc {
	private static final Gson gson = new Gson();

	public static Object parseObject(String json, Class<?> type) throws Exception {
		if (type == String.class)
			return json;
		if (type == JSONObject.class)
			return new JSONObject(json);
		return gson.fromJson(json, type);
	}

	/**
	 * collectionType is not consulted, so the result is always an ArrayList. Each element is
	 * turned back into text and passed through parseObject, so a string array gives plain string
	 * elements.
	 */
	public static Object parseCollection(String json, Class<?> collectionType, Class<?> elementType) throws Exception {
		JSONArray array = new JSONArray(json);
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			list.add(parseObject(array.get(i).toString(), elementType));
		}
		return list;
	}

	/**字符串、数字和布尔值按文本发送，其它按对象
	 */
	public static boolean isObject(Class<?> type) {
		// Example: int.class, Integer.class and String.class give false, while a List or an entity
		// class gives true.
		return !(type.isPrimitive() || type == String.class || type == Boolean.class
				|| type == Character.class || Number.class.isAssignableFrom(type));
	}

	public static String toJSON(Object value) {
		return gson.toJson(value);
	}
}
