// Stand-in for VolleyPlus (com.android.volley with com.android.volley.error), which Maven Central
// does not serve; Google's Volley puts VolleyError elsewhere. Only what the project calls.
package com.android.volley;

import java.util.Map;

// 没有缓存，只保留 Response.success 要的 Entry
public interface Cache {

	class Entry {
		public byte[] data;
		public String etag;
		public Map<String, String> responseHeaders;
	}
}
