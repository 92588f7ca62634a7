// Stand-in for VolleyPlus (com.android.volley with com.android.volley.error), which Maven Central
// does not serve; Google's Volley puts VolleyError elsewhere. Only what the project calls.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class VolleyError extends Exception {
	public final NetworkResponse networkResponse;

	public VolleyError() {
		networkResponse = null;
	}

	public VolleyError(String message) {
		super(message);
		networkResponse = null;
	}

	public VolleyError(Throwable cause) {
		super(cause);
		networkResponse = null;
	}

	public VolleyError(NetworkResponse response) {
		networkResponse = response;
	}
}
