/*
 * Volley error that keeps the status code read from a response header next to the message given to
 * VolleyError, so error listeners can branch on the code.
 */
package com.garvenix.client.core.exception;

import com.android.volley.error.VolleyError;

/**
 * 响应头返回的错误码
 */
public class HeaderCodeError extends VolleyError {
	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public HeaderCodeError(int statusCode, String msg) {
		super(msg);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
