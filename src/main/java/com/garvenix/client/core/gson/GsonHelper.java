/*
 * Keeps one shared default Gson instance and routes all JSON writing, generic TypeToken reading
 * and raw access through it, so every caller parses with the same configuration.
 */
package com.garvenix.client.core.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonHelper {

	private static final Gson gson = new Gson();

	public static Gson getDeserializer() {
		return gson;
	}

	public static String writeValue(Object value) {
		return gson.toJson(value);
	}

	public static <T> T jsonToMap(String json, TypeToken<T> type) {
		return gson.fromJson(json, type.getType());
	}
}
