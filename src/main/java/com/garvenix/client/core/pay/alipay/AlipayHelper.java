/*
 * Runs the Alipay SDK's PayTask off the main thread and delivers the outcome to a listener on the
 * main thread. payByAlipay calls payV2 in the AsyncTask's background step. In onPostExecute it
 * passes on only the resultStatus entry of the returned map. checkAlipay follows the same
 * AsyncTask pattern and reports a boolean through onAlipayChecklistener.
 */
package com.garvenix.client.core.pay.alipay;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayHelper {

	public static void payByAlipay(final String payInfo, final Activity act,
			final onAlipayPaylistener listener) {
		try {
			new AsyncTask<Void, Void, Map<String, String>>() {
				@Override
				protected Map<String, String> doInBackground(Void... param) {
					// Stays null if constructing PayTask or payV2 throws, which onPostExecute
					// turns into a null status.
					Map<String, String> result = null;
					try {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(act);
						// 调用支付接口，获取支付结果
						result = alipay.payV2(payInfo, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				protected void onPostExecute(Map<String, String> result) {
					super.onPostExecute(result);
					System.out.println("alipay result:" + result);
					// The listener is optional here; a null result map and a map without
					// resultStatus both reach it as null.
					if (listener != null) {
						listener.payResult(result == null ? null : result
								.get("resultStatus"));
					}
				}
			}.execute();

		} catch (Exception e) {
			e.printStackTrace();
			listener.payResult(null);
		}

	}

	public static void checkAlipay(final Activity act,
			final onAlipayChecklistener listener) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... param) {
				boolean isExist = false;
				try {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(act);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return isExist;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (listener != null) {
					listener.checkAccount(result);
				}
			}
		}.execute();
	}

	public interface onAlipayChecklistener {
		void checkAccount(boolean isExist);
	}

	public interface onAlipayPaylistener {
		void payResult(String resultStatus);
	}
}
