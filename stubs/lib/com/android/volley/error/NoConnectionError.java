// Stand-in for VolleyPlus (com.android.volley with com.android.volley.error), which Maven Central
// does not serve; Google's Volley puts VolleyError elsewhere. Only what the project calls.
package com.android.volley.error;

// 连不上服务器（拒绝连接、找不到主机等）
public class NoConnectionError extends VolleyError {

	public NoConnectionError(Throwable cause) {
		super(cause);
	}
}
