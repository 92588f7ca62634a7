/*
 * Wraps one Volley request queue in a lazily built singleton so screens can enqueue requests and
 * cancel them by tag. The one-argument call first checks connectivity and shows a toast instead of
 * enqueuing when offline; the two-argument call enqueues directly. The tag each call sets decides
 * what cancel and cancelAll later remove.
 */
package com.garvenix.client.core.network.http;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garvenix.client.core.QuickApplication;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.NetworkUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.UniApplication;

public class RequestManager {
	public final static String TAG = "VolleyPatterns";
	private RequestQueue mRequestQueue;

	private QuickApplication getApp() {
		return QuickApplication.getInstance();
	}

	private RequestManager() {
		mRequestQueue = Volley.newRequestQueue(getApp());
	}

	private static RequestManager instance;

	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	public <T> void call(Request<T> request, String tag) {
		// An empty tag falls back to TAG, so call(r, "") is later removed by cancelAll, while
		// call(r, "orders") is only removed by cancel("orders").
		request.setTag(StringUtils.isEmpty(tag) ? TAG : tag);
		mRequestQueue.add(request);
	}

	public <T> void call(Request<T> request) {
		request.setTag(TAG);
		if (NetworkUtils.isNetworkAvailable(UniApplication.getInstance())) {
			mRequestQueue.add(request);
		} else {
			try {
				ActivityUtils.toast("当前网络无连接");
			} catch (Exception e) {

			}
		}
	}

	public void cancel(Object tag) {
		if (this.mRequestQueue != null) {
			this.mRequestQueue.cancelAll(tag);
		}
	}

	public void cancelAll() {
		if (this.mRequestQueue != null) {
			this.mRequestQueue.cancelAll(TAG);
		}
	}
}
