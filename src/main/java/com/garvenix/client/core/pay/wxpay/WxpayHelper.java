/*
 * Sends WeChat Pay requests through a single cached IWXAPI. getInstent must run before pay,
 * because pay reads the static api field directly. The first context passed to getInstent creates
 * that field. pay copies the payment fields into a PayReq in an AsyncTask, registers the app id
 * and sends the request. It then reports on the main thread whether sending went through.
 */
package com.garvenix.client.core.pay.wxpay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.garvenix.client.core.Constants;
import com.garvenix.client.core.utils.ActivityUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.Map;

/**
 * @描述 调用起微信支付的工具类
 *
 */
public class WxpayHelper {
	/**
	 * 微信支付实例
	 */
	private static IWXAPI api;

	public static IWXAPI getInstent(Context context) {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(context, Constants.WXAPP_ID, false);
		}
		return api;
	}

	/**
	 * @描述： 进行微信支付
	 */
	public static void pay(final Map<String, String> wxstr,
						   final Activity act, final onWxpayPaylistener listener) {
		try {
			new AsyncTask<Void, Void, Map<String, String>>() {
				@Override
				protected Map<String, String> doInBackground(Void... param) {
					Map<String, String> result = null;
					try {
						PayReq req = new PayReq();
						try {
							req.appId = wxstr.get("appid");
							req.partnerId = wxstr.get("partnerid");
							req.prepayId = wxstr.get("prepayid");
							// The package value is read from the key "_package", not "package", so
							// the caller's map must use that name.
							req.packageValue = wxstr.get("_package"); // 报文
							req.nonceStr = wxstr.get("noncestr");
							req.timeStamp = wxstr.get("timestamp");
							req.sign = wxstr.get("sign");
						} catch (Exception e) {
							ActivityUtils.toast("微信支付订单解析错误");
						}
						// If getInstent was never called, api is null here; the exception is
						// caught below and the listener ends up with null.
						api.registerApp(Constants.WXAPP_ID);
						api.sendReq(req);

					} catch (Exception e) {
						e.printStackTrace();
						// Not sent: the listener gets null, as when the task cannot start.
						result = Collections.emptyMap();
					}
					return result;
				}

				@Override
				protected void onPostExecute(Map<String, String> result) {
					super.onPostExecute(result);
					System.out.println("wx result:" + result);
					if (listener != null) {
						// A sent request leaves result null, so the listener receives an empty
						// string; a failed send leaves the empty map, whose get returns null.
						listener.payResult(result == null ? "" : result
								.get("resultStatus"));
					}
				}
			}.execute();

		} catch (Exception e) {
			// Reached only if starting the task throws; the listener then gets null, as it does
			// when the request could not be sent.
			e.printStackTrace();
			if (listener != null) {
				listener.payResult(null);
			}
		}
	}

	public interface onWxpayPaylistener {
		void payResult(String resultStatus);
	}
}
