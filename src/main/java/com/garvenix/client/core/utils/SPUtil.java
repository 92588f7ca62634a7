/*
 * Reads and writes string and boolean values in one private SharedPreferences file named by
 * Constants.SP_NAME, fetched through the application instance on each call. Writes use apply, so
 * they update memory immediately and reach disk asynchronously.
 */
package com.garvenix.client.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvenix.client.core.Constants;
import com.garvenix.client.core.QuickApplication;

/**
 * SharedPreferences 工具，使用应用实例
 */
public class SPUtil {

	private static SharedPreferences getSp() {
		return QuickApplication.getInstance().getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		// A missing key reads as an empty string, not null.
		return getSp().getString(key, "");
	}

	public static void putString(String key, String value) {
		getSp().edit().putString(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getSp().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		getSp().edit().putBoolean(key, value).apply();
	}
}
