/*
 * Sends log messages to logcat only when Constants.IS_DEBUG is set, each level mapping to the
 * matching android.util.Log call. The tag is also prefixed to the message text, so it appears
 * twice on every line.
 */
package com.garvenix.client.core.utils;

import android.util.Log;

import com.garvenix.client.core.Constants;

/**
 * Logcat utils
 */
public class LogUtils {

	private static final String TAG = "Lumen ";
	
	public static void v(String message) {
		if(Constants.IS_DEBUG) {
			Log.v(TAG, TAG + message);
		}
	}
	public static void d(String message) {
		if(Constants.IS_DEBUG) {
			Log.d(TAG, TAG + message);
		}
	}
	public static void i(String message) {
		if(Constants.IS_DEBUG) {
			Log.i(TAG, TAG + message);
		}
	}
	
	public static void w(String message) {
		if(Constants.IS_DEBUG) {
			Log.w(TAG, TAG + message);
		}
	}
	public static void e(String message) {
		if(Constants.IS_DEBUG) {
			Log.e(TAG, TAG + message);
		}
	}
	public static void e(String message,Exception e) {
		if(Constants.IS_DEBUG) {
			Log.e(TAG, TAG + message, e);
		}
	}

}
