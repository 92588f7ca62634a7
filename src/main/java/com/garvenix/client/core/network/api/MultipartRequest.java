/*
 * Volley POST request that uploads files and text fields as one multipart body and decodes a code,
 * message, result reply with Gson. Each constructor stores its inputs and then calls
 * buildMultipartEntity, which fills the entity once; getBodyContentType and getBody later read
 * that same entity, so files and params changed after construction are not sent. After parsing on
 * the worker thread, deliverResponse copies code and message into HandleCode and calls the
 * listener.
 */
package com.garvenix.client.core.network.api;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.garvenix.client.core.exception.HeaderCodeError;
import com.garvenix.client.core.gson.GsonHelper;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.NetworkUtils;
import com.garvenix.client.freight.UniApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipartRequest<PARAMS extends Map<String, String>, RESULT>
		extends Request<RESULT> {

	private Response.Listener<RESULT> mListener;
	private int code;
	private String message;

	/**
	 * Paired by index with mFilePartNames; buildMultipartEntity walks this list, so there must be
	 * at least as many names as files.
	 */
	private List<File> mFileParts;
	private Class<RESULT> mClass;
	private Map<String, String> mParams;
	private String url;

	private List<String> mFilePartNames;

	/* To hold the parameter name and the File to upload */
	private MultipartEntity entity = new MultipartEntity();

	@Override
	public RetryPolicy getRetryPolicy() {
		// The first try waits 10000 ms and the one retry 20000 ms, as Volley adds the timeout
		// times the 1.0 multiplier.
		return new DefaultRetryPolicy(10000, 1, 1.0F);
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
			response = Response.error(new ParseError(e));
		} catch (JSONException je) {
			response = Response.error(new ParseError(je));
		}

		return response;
	}

	protected RESULT parseData(NetworkResponse networkResponse)
			throws UnsupportedEncodingException, JSONException {
		String jsonString = new String(networkResponse.data,
				HttpHeaderParser.parseCharset(networkResponse.headers));
		Log.i("kestrel", "kestrel" + " NetworkResponse:" + jsonString);
		JSONObject resultObject = new JSONObject(jsonString);
		// code, message and result must all be present; a missing key throws JSONException, which
		// becomes ParseError.
		code = Integer.valueOf(resultObject.getString("code"));
		message = resultObject.getString("message");
		Gson gson = GsonHelper.getDeserializer();
		// result always goes through Gson, with no JSONObject or JSONArray branch.
		return gson.fromJson(resultObject.getString("result"), mClass);
	}

	@Override
	public void deliverError(VolleyError volleyError) {
		// The error listener runs first, then a toast chosen by type.
		super.deliverError(volleyError);
		if (volleyError instanceof ParseError) {
			// 解析错误不提示
		} else if (volleyError instanceof ServerError) {
			ActivityUtils.toast("服务器错误!");
		} else if (volleyError instanceof NoConnectionError) {
			ActivityUtils.toast("服务器连接失败!");
		} else if ((volleyError instanceof HeaderCodeError)) {
			HeaderCodeError codeError = (HeaderCodeError) volleyError;
			if (codeError.getStatusCode() == 21013) {
				ActivityUtils.toast("请求错误!");
			}

		}
		Log.e("kestrel", "kestrel" + ": " + volleyError.toString());
	}

	@Override
	protected void deliverResponse(RESULT response) {
		// 解析在工作线程, 交付在主线程: 本请求的 code 和消息交付时才写进 HandleCode, 以免被同时在路上的请求盖掉
		HandleCode.code = code;
		HandleCode.headerMessage = message;
		mListener.onResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Volley's base returns an empty map, which is replaced by a new HashMap so entries can be
		// added.
		Map<String, String> headers = super.getHeaders();

		if (headers == null || headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}

		if (UniApplication.getInstance().hasLogin()) {
		}

		return headers;
	}

	/*
	 * Constructor with fileUpload and string parameter, the only difference is
	 * that this constructor takes in a list of files as parameter
	 */
	public MultipartRequest(String url, Response.Listener<RESULT> listener,
			Response.ErrorListener errorListener, List<String> filePartName,
			List<File> files, Map<String, String> params, Class<RESULT> clazz) {
		// The caller's lists and map are kept, not copied, and the map gains a sign entry in
		// buildMultipartEntity.
		super(Method.POST, url, errorListener);
		mClass = clazz;
		mFilePartNames = filePartName;
		mListener = listener;
		mFileParts = files;
		mParams = params;
		this.url = url;
		buildMultipartEntity();
	}

	/* Constructor with fileUpload and string parameter */
	public MultipartRequest(String url, Response.Listener<RESULT> listener,
			Response.ErrorListener errorListener, String filePartName,
			File file, Map<String, String> params, Class<RESULT> clazz) {
		super(Method.POST, url, errorListener);
		// Logs the params before the sign entry is added.
		LogUtils.i("kestrel" + " request url: " + url + " request params: "
				+ GsonHelper.writeValue(params));
		mFileParts = new ArrayList<File>();
		// A null or missing file adds no part; the request is still built and sent with the text
		// fields only.
		if (file != null && file.exists()) {
			mFileParts.add(file);
		} else {
			VolleyLog.e("MultipartRequest---file not found");
		}
		mClass = clazz;
		mFilePartNames = new ArrayList<String>();
		// The name is kept even without a file; since parts follow the file list, it then goes
		// unused.
		mFilePartNames.add(filePartName);
		mListener = listener;
		mParams = params;
		this.url = url;
		buildMultipartEntity();

	}

	/*
	 * Override method to return the contentType
	 */
	@Override
	public String getBodyContentType() {
		// The content type comes from the entity and carries the multipart boundary.
		return entity.getContentType().getValue();
	}

	/**
	 * Override method to retrieve the body of the http request
	 */
	@Override
	public byte[] getBody() throws AuthFailureError {
		// Writes the whole entity, file bytes included, into memory on each call.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			entity.writeTo(bos);
		} catch (IOException e) {
			VolleyLog.e("IOException writing to ByteArrayOutputStream");
			// 不完整的请求体不发送，请求按失败返回
			throw new RuntimeException(e);
		}
		return bos.toByteArray();
	}

	/* Method to build the multi part entity */
	private void buildMultipartEntity() {

		// With files [a.jpg, b.jpg] and names [img1, img2], two file parts named img1 and img2 are
		// added in that order.
		if (null != mFileParts && mFileParts.size() > 0) {
			for (int i = 0; i < mFileParts.size(); i++) {
				entity.addPart(mFilePartNames.get(i), new FileBody(
						mFileParts.get(i)));
			}
			// The total length is computed only for the log.
			long contentLength = entity.getContentLength();
			LogUtils.i("heron request " + mFileParts.size() + "个，长度："
					+ contentLength);
		}
		LogUtils.i("heron request url: " + url + " request params: "
				+ GsonHelper.writeValue(mParams));
		try {
			// A null or empty map adds no fields, not even sign.
			if (null != mParams && mParams.size() > 0) {
				//签名
				if(!mParams.containsKey("sign")){
					mParams.put("sign",NetworkUtils.getMacAddress(UniApplication.getInstance()));
				}
				for (Map.Entry<String, String> entry : mParams.entrySet()) {
					// Each field is sent as a UTF-8 text part under its key.
					entity.addPart(entry.getKey(), new StringBody(
							entry.getValue(), Charset.forName("UTF-8")));
				}

			}
		} catch (UnsupportedEncodingException e) {
			// An encoding error is only logged, so the entity may hold only some of the fields.
			VolleyLog.e("UnsupportedEncodingException");
		}
	}
}
