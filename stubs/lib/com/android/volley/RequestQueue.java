// Stand-in for VolleyPlus (com.android.volley with com.android.volley.error), which Maven Central
// does not serve; Google's Volley puts VolleyError elsewhere. Only what the project calls.
// Sends each request with HttpURLConnection on a worker thread and delivers on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ServerError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike Volley's queue, this one has no cache and needs no start(). add hands each request
 * straight to one of four daemon threads, which sends it with HttpURLConnection and retries only
 * after a socket timeout. The result is posted to the main thread, where a request cancelled in
 * the meantime gets no callback. A status outside 200–299 becomes ServerError, and a connection
 * that gives no response becomes NoConnectionError.
 */
public class RequestQueue {
	private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();
	private final ExecutorService mExecutor;

	public RequestQueue() {
		final AtomicInteger count = new AtomicInteger();
		mExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "Volley-Network-" + count.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		});
	}

	public <T> Request<T> add(final Request<T> request) {
		synchronized (mCurrentRequests) {
			mCurrentRequests.add(request);
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				process(request);
			}
		});
		return request;
	}

	// 取消的请求不再回调
	public void cancelAll(Object tag) {
		synchronized (mCurrentRequests) {
			for (Request<?> request : mCurrentRequests) {
				if (request.getTag() == tag) {
					request.cancel();
				}
			}
		}
	}

	private <T> void process(final Request<T> request) {
		if (request.isCanceled()) {
			finish(request);
			return;
		}
		Response<T> response;
		try {
			NetworkResponse networkResponse = perform(request);
			response = request.parseNetworkResponse(networkResponse);
		} catch (VolleyError e) {
			response = Response.error(e);
		} catch (Exception e) {
			response = Response.error(new VolleyError(e));
		}
		final Response<T> result = response;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				finish(request);
				if (request.isCanceled()) {
					return;
				}
				if (result.isSuccess()) {
					request.deliverResponse(result.result);
				} else {
					request.deliverError(result.error);
				}
			}
		});
	}

	private void finish(Request<?> request) {
		synchronized (mCurrentRequests) {
			mCurrentRequests.remove(request);
		}
	}

	private NetworkResponse perform(Request<?> request) throws VolleyError {
		Map<String, String> headers = request.getHeaders();
		byte[] body = request.getBody();
		// 每个请求只取一次重试策略（子类每次都新建）
		RetryPolicy policy = request.getRetryPolicy();
		URL url;
		try {
			url = new URL(request.getUrl());
		} catch (MalformedURLException e) {
			throw new VolleyError(e);
		}
		while (true) {
			try {
				return send(request, url, headers, body, policy.getCurrentTimeout());
			} catch (SocketTimeoutException e) {
				policy.retry(new VolleyError(e));
			}
		}
	}

	private NetworkResponse send(Request<?> request, URL url, Map<String, String> headers, byte[] body,
			int timeoutMs) throws VolleyError, SocketTimeoutException {
		HttpURLConnection connection = null;
		int statusCode;
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setRequestMethod(request.getMethod() == Request.Method.GET ? "GET" : "POST");
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", request.getBodyContentType());
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			statusCode = connection.getResponseCode();
		} catch (SocketTimeoutException e) {
			disconnect(connection);
			throw e;
		} catch (IOException e) {
			// 没有拿到响应：连不上
			disconnect(connection);
			throw new NoConnectionError(e);
		}
		try {
			Map<String, String> responseHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				if (header.getKey() != null && !header.getValue().isEmpty()) {
					responseHeaders.put(header.getKey(), header.getValue().get(header.getValue().size() - 1));
				}
			}
			InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			NetworkResponse networkResponse = new NetworkResponse(statusCode, readAll(in), responseHeaders);
			if (statusCode < 200 || statusCode > 299) {
				throw new ServerError(networkResponse);
			}
			return networkResponse;
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (IOException e) {
			throw new VolleyError(e);
		} finally {
			disconnect(connection);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
		}
		return bytes.toByteArray();
	}

	private static void disconnect(HttpURLConnection connection) {
		if (connection != null) {
			connection.disconnect();
		}
	}
}
