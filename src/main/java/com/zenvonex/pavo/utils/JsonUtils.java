package com.zenvonex.pavo.utils;

import com.google.gson.Gson;

/**
 * JSON工具类
 */
public class JsonUtils {
	
	public static String toJson(final Object object) {
		String json = null;
		final Gson gson = new Gson();
		try {
			json = gson.toJson(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Returns null when Gson throws; null input also yields null, so callers must null-check.
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		final Gson gson = new Gson();
		T object = null;
		try {
			object = gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
}
