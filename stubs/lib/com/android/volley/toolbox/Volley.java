// Stand-in for VolleyPlus (com.android.volley with com.android.volley.error), which Maven Central
// does not serve; Google's Volley puts VolleyError elsewhere. Only what the project calls.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

	public static RequestQueue newRequestQueue(Context context) {
		return new RequestQueue();
	}
}
