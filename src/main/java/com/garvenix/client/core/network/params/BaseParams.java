/*
 * Request parameter map that, when built empty, starts with a "sign" entry holding the device MAC
 * address from NetworkUtils; the copy constructor keeps the given entries and adds nothing.
 */
package com.garvenix.client.core.network.params;

import com.garvenix.client.core.utils.NetworkUtils;
import com.garvenix.client.freight.UniApplication;

import java.util.HashMap;

/**
 * @描述 网络请求时，必须携带的参数
 */
public class BaseParams extends HashMap<String, String> {
	public final static String DEVICE_ID = "device_id";
	public final static String DEVICE_INFO = "device_info";
	public final static String CLIENT_ID = "clientId";
	public final static String CLIENT_SECRET = "clientSecret";

	public BaseParams() {
		String deviceid = NetworkUtils.getMacAddress(UniApplication
				.getInstance());
		this.put("sign", deviceid);
	}

	public BaseParams(HashMap<String, String> hm) {
		super(hm);
	}

}
