/*
 * Volley request base that sends a parameter map with user and sign fields added, then copies the
 * code and message fields into HandleCode before calling the listener. Parsing runs on Volley's
 * worker thread through parseNetworkResponse and parseData, which write those fields;
 * deliverResponse copies them out later on the main thread. Failures reach deliverError, which
 * first calls the error listener and then shows a toast chosen by error type.
 */
package com.garvenix.client.core.network.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.garvenix.client.core.exception.HeaderCodeError;
import com.garvenix.client.core.gson.GsonHelper;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.NetworkUtils;
import com.garvenix.client.freight.UniApplication;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class AbsOddsRequest<PARAMS extends Map<String, String>, RESULT, CLASS> extends
		Request<RESULT> {

	/**
	 * Timeout for the first attempt, in milliseconds.
	 */
	public static final int MY_SOCKET_TIMEOUT_MS = 10000;
	private Map<String, String> mParamsMap;
	private Response.Listener<RESULT> mListener;
	// 没有 data 的应答不带 code: 按 HandleCode 的初值算成功
	private int code = HandleCode.CodeType.Succ;
	private String message = "";
	private Class<CLASS> mClass;
	protected String url;

	public AbsOddsRequest(int method, String url, PARAMS params,
			Response.Listener<RESULT> listener,
			Response.ErrorListener errorListener, Class<CLASS> clazz) {
		super(method, url, errorListener);
		mClass = clazz;
		mListener = listener;
		mParamsMap = params;
		this.url = url;

	}

	@Override
	public RetryPolicy getRetryPolicy() {
		// One retry with multiplier 1.0: Volley grows the timeout by itself times the multiplier,
		// so the first try waits 10000 ms and the retry 20000 ms.
		return new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0F);
	}

	@Override
	protected void deliverResponse(RESULT response) {
		// 解析在工作线程, 交付在主线程: 本请求的 code 和消息交付时才写进 HandleCode, 以免被同时在路上的请求盖掉
		HandleCode.code = code;
		HandleCode.headerMessage = message;
		mListener.onResponse(response);

	}

	@Override
	public void deliverError(VolleyError volleyError) {
		// The error listener runs before any toast or log below.
		super.deliverError(volleyError);
		if (volleyError instanceof ParseError) {
			ActivityUtils.toast("解析错误!");
			LogUtils.i("deliverError 解析错误: " + url);
		} else if (volleyError instanceof ServerError) {
			ActivityUtils.toast("服务器错误!");
		} else if (volleyError instanceof NoConnectionError) {
			ActivityUtils.toast("服务器连接失败!");
		} else if ((volleyError instanceof HeaderCodeError)) {
			HeaderCodeError codeError = (HeaderCodeError) volleyError;
			// Only status 21013 shows a toast; other header codes are only logged.
			if (codeError.getStatusCode() == 21013) {
				ActivityUtils.toast("请求错误!");
			}

		}
		LogUtils.e(volleyError.toString());
	}

	/**
	 * Reads the status from the HTTP_HEADER_CODE header and throws HeaderCodeError for anything
	 * but 200; a non-empty HTTP_HEADER_MSG is first read as a JSON value, so a quoted string loses
	 * its quotes.
	 */
	protected void parseHeaders(NetworkResponse networkResponse)
			throws HeaderCodeError, JSONException {
		LogUtils.i(networkResponse.headers.toString());
		int code = Integer.parseInt(networkResponse.headers
				.get("HTTP_HEADER_CODE").toString());
		String msg = networkResponse.headers.get("HTTP_HEADER_MSG");
		if (!msg.equals("")) {
			JSONTokener tokener = new JSONTokener(msg);
			msg = tokener.nextValue().toString();
		}
		if (200 != code) {
			throw new HeaderCodeError(code, msg);
		}
	}

	protected RESULT parseData(NetworkResponse networkResponse)
			throws UnsupportedEncodingException, JSONException {
		RESULT result = null;
		String jsonString = new String(networkResponse.data,
				HttpHeaderParser.parseCharset(networkResponse.headers));
		LogUtils.i(jsonString);
		JSONObject resultObject = new JSONObject(jsonString);
		// If the reply has data, it must also have code and message, or getString throws and the
		// request fails with ParseError.
		if (resultObject.has("data")) {
			code = Integer.valueOf(resultObject.getString("code"));
			message = resultObject.getString("message");
			// A result field is parsed as its own JSON object, replacing the outer one.
			if (resultObject.has("result"))
				resultObject = new JSONObject(resultObject.getString("result"));
		}
		resultObject.keys();

		return result;
	}

	@Override
	protected Response<RESULT> parseNetworkResponse(
			NetworkResponse networkResponse) {
		Response<RESULT> response = null;
		try {
			RESULT result = parseData(networkResponse);
			response = Response.success(result,
					HttpHeaderParser.parseCacheHeaders(networkResponse));
		} catch (UnsupportedEncodingException e) {
			// Encoding and JSON failures both become ParseError, so deliverError shows the
			// parse-error toast.
			response = Response.error(new ParseError(e));
		} catch (JSONException je) {
			response = Response.error(new ParseError(je));
		}

		return response;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// The map passed to the constructor is changed in place: userId is set when logged in,
		// overwriting any value given, and sign is always set.
		if (UniApplication.getInstance().hasLogin()) {
			mParamsMap.put("userId", UniApplication.getInstance()
					.getUserInfo().getUserId());
		}
		mParamsMap.put("sign", NetworkUtils.getMacAddress(UniApplication.getInstance()));
		LogUtils.i("heron request url: " + url + " request params: "
				+ GsonHelper.writeValue(mParamsMap));
		return mParamsMap;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A new empty map on each call, so no extra headers are sent.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		LogUtils.i(paramsMap.toString());
		return paramsMap;
	}
}
