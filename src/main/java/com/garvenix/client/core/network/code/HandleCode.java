package com.garvenix.client.core.network.code;

import com.garvenix.client.core.utils.ActivityUtils;

/**
 * @描述 处理后台返回的code值
 */
public class HandleCode {
	public final static class CodeType {
		public final static int Fail = 0;
		public final static int Succ = 1;
	}

	/**
	 * Static state shared across the process: requestSuccess reads the code and message that the
	 * request being delivered stored here on the main thread.
	 */
	public static String headerMessage = "";
	public static int code = CodeType.Succ;

	/**
	 * @描述： 判断请求是否成功，失败时提示后台返回的消息
	 */
	public static boolean requestSuccess() {
		if (code != CodeType.Succ) {
			ActivityUtils.toast(headerMessage);
			return false;
		}
		return true;
	}

}
