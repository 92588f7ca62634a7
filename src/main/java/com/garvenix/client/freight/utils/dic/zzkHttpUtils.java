/*
 * Sends a form-encoded POST on a new thread and passes the response body, read as UTF-8, to a
 * callback. doPostAsyn catches every failure from doPost, logs it and reports null, so the
 * callback runs exactly once per call whenever one is given. Because it runs on the worker thread,
 * any UI work in it must be posted to the main thread.
 */
package com.garvenix.client.freight.utils.dic;

import com.garvenix.client.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 表单 POST，在子线程中请求并回调
 */
public class zzkHttpUtils {

	/**
	 * Milliseconds. It is applied to the connect and the read separately, so one request can take
	 * longer than 10 s in total.
	 */
	private static final int TIMEOUT = 10000;

	public interface CallBack {
		void onRequestComplete(String result);
	}

	/** 回调在子线程中执行；请求失败时以 null 回调 */
	public static void doPostAsyn(final String url, final String formBody, final CallBack callBack) {
		// Each call starts its own thread. No pool limits how many requests run at once.
		new Thread() {
			@Override
			public void run() {
				String result;
				try {
					result = doPost(url, formBody);
				} catch (Exception e) {
					LogUtils.e("doPostAsyn " + url, e);
					result = null;
				}
				// A null callback makes the request fire-and-forget. The result is then dropped.
				if (callBack != null) {
					callBack.onRequestComplete(result);
				}
			}
		}.start();
	}

	private static String doPost(String url, String formBody) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Output is enabled even when formBody is null. The POST is then sent with no body.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			if (formBody != null) {
				OutputStream out = conn.getOutputStream();
				out.write(formBody.getBytes("UTF-8"));
				out.close();
			}
			// Only 200 counts as success. Any other status, such as 201 or 404, turns into an
			// exception, and the caller sees null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
