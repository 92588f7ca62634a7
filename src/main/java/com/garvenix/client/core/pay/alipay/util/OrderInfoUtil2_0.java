/*
 * Turns a JSON order object into a string map, then renders that map as a key-sorted, URL-encoded
 * query string, with the sign entry emitted on its own by getSign. buildOrderParamMap produces the
 * map that both buildOrderParam and getSign read.
 */
package com.garvenix.client.core.pay.alipay.util;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 订单由服务端签名，这里只拼接参数
 */
public class OrderInfoUtil2_0 {

	public static Map<String, String> buildOrderParamMap(JSONObject result) {
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = result.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// optString gives the value's text form, so a numeric 5 is stored as "5".
			map.put(key, result.optString(key));
		}
		return map;
	}

	public static String buildOrderParam(Map<String, String> map) {
		List<String> keys = new ArrayList<String>(map.keySet());
		// Sorting makes the output independent of HashMap order; e.g. {b=2, sign=s, a=1} gives
		// a=1&b=2.
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			// The sign entry is left out here because getSign renders it separately.
			if ("sign".equals(key)) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(key).append("=").append(encode(map.get(key)));
		}
		return sb.toString();
	}

	public static String getSign(Map<String, String> map) {
		return "sign=" + encode(map.get("sign"));
	}

	private static String encode(String value) {
		// A missing entry encodes as empty, so a map without sign makes getSign return "sign=".
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every JVM must support, so this fallback to the raw value does
			// not run in practice.
			return value;
		}
	}
}
