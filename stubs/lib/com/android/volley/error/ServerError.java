// Stand-in for VolleyPlus (com.android.volley with com.android.volley.error), which Maven Central
// does not serve; Google's Volley puts VolleyError elsewhere. Only what the project calls.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

// HTTP 状态码不是 2xx
public class ServerError extends VolleyError {

	public ServerError(NetworkResponse response) {
		super(response);
	}
}
