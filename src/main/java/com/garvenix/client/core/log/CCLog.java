/*
 * Writes to Android Log only when Constants.IS_DEBUG is true: e logs at error level under the
 * caller's tag, and print logs at info level under the fixed tag CCLog.
 */
package com.garvenix.client.core.log;

import android.util.Log;

import com.garvenix.client.core.Constants;

public class CCLog {

	private static final String TAG = "CCLog";

	public static void e(String tag, String msg) {
		if (Constants.IS_DEBUG) {
			Log.e(tag, msg);
		}
	}

	public static void print(String msg) {
		if (Constants.IS_DEBUG) {
			Log.i(TAG, msg);
		}
	}
}
