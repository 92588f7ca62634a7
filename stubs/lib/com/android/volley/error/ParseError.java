// Stand-in for VolleyPlus (com.android.volley with com.android.volley.error), which Maven Central
// does not serve; Google's Volley puts VolleyError elsewhere. Only what the project calls.
package com.android.volley.error;

public class ParseError extends VolleyError {

	public ParseError(Throwable cause) {
		super(cause);
	}
}
