package com.ralberex.wtz.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * Gson parsing for the old request layer (ApiJson): the json text into the type the token names, or null
 * when the text does not parse (ApiJson then answers an empty Ack).
 */
public class JSONUtils {

	public static <T> T fromJson(String json, TypeToken<T> type) {
		try {
			return new Gson().fromJson(json, type.getType());
		} catch (JsonSyntaxException e) {
			Util.LogE("JSONUtils", String.valueOf(e));
			return null;
		}
	}
}
