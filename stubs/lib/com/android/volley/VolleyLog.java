// Stand-in for VolleyPlus (com.android.volley with com.android.volley.error), which Maven Central
// does not serve; Google's Volley puts VolleyError elsewhere. Only what the project calls.
package com.android.volley;

import android.util.Log;

public class VolleyLog {
	public static final String TAG = "Volley";

	public static void e(String format, Object... args) {
		Log.e(TAG, args.length == 0 ? format : String.format(format, args));
	}
}
