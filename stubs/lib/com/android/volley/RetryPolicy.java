// Stand-in for VolleyPlus (com.android.volley with com.android.volley.error), which Maven Central
// does not serve; Google's Volley puts VolleyError elsewhere. Only what the project calls.
package com.android.volley;

import com.android.volley.error.VolleyError;

public interface RetryPolicy {

	int getCurrentTimeout();

	// 还能重试则返回，否则抛出 error
	void retry(VolleyError error) throws VolleyError;
}
