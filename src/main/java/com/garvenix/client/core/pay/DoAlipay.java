/*
 * Starts Alipay payments and turns the SDK's result status into a message and a success flag for
 * the caller. payAlipay shows a progress dialog and hands the order string to AlipayHelper. Its
 * main-thread callback then dismisses the dialog and reports through OnPayCompleteResyltListener
 * by way of showOrderDialog.
 */
package com.garvenix.client.core.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.garvenix.client.core.pay.alipay.AlipayHelper;
import com.garvenix.client.core.pay.alipay.PayResult;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.utils.UtilMethod;

/**
 * @描述 调用支付宝支付
 */
public class DoAlipay {

	public interface OnPayCompleteResyltListener {
		public void OnResult(String resultStr, String txt, boolean ispaysucc);
	}

	/**
	 * 显示获取支付宝信息的进度框
	 * 
	 */
	public void doAlipay(String Orid, String uid, final Activity act,
			OnPayCompleteResyltListener listener) {
		UtilMethod.showProgressDialog(act, "获取支付宝信息...");
	}

	/**
	 * Returns one fixed order string, used as the payload whenever payAlipay receives an empty
	 * orderInfo.
	 */
	String makePayStr() {

		return "alipay_sdk=alipay-sdk-java-dynamicVersionNo&app_id=YOUR_APP_ID&biz_content=%7B%22body%22%3A%22%E9%80%9F%E6%8B%89%E9%80%9F%E8%BF%90%22%2C%22out_trade_no%22%3A%22sf5412454669845d522a1%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%22App%E6%94%AF%E4%BB%98%E6%B5%8B%E8%AF%95Java%22%2C%22timeout_express%22%3A%2230m%22%2C%22total_amount%22%3A%220.01%22%7D&charset=utf-8&format=json&method=alipay.trade.wap.pay&notify_url=http%3A%2F%2Fdomain.com%2FCallBack%2Fnotify_url.jsp&return_url=http%3A%2F%2Fdomain.com%2FCallBack%2Freturn_url.jsp&sign=VlQ2oK9dfAprri2feHuDyzNcCXhvgOXyO2GSzrMbIKzPinMIENcD0oqvp7SwexIq4TL30jZlFNhpplerX6%2BLzXge3%2FuqATuIiqPAvk6%2F3aEm9ysMHIWG79p9D7I%2B53SV4F9wOjoOTcbb9LT1iof%2Bv7A5nLE1Yv0s7TWCCH5A5Yf0VL06hMOZligzUqvgkcIIrkSjjRkTlrcpmSz0JvBKnEDUqV3IJmaTIZoId6P6ywua8X%2FFfkbQasExaJqFcqDTAHNPEz9FD6U5ekXMK2oqtBo%2BtJQOJKgMGf4duz8DJboamtjO0RXbaMAijbXMdgzPGA50gK4wwfymgYLFdtJuqA%3D%3D&sign_type=RSA2&timestamp=2017-08-14+22%3A26%3A03&version=1.0";
	}

	public void payAlipay(String orderInfo, final Activity act,
			final OnPayCompleteResyltListener listener) {
		UtilMethod.showProgressDialog(act, "跳转支付宝中...");
		final String payInfo = StringUtils.isEmpty(orderInfo) ? makePayStr()
				: orderInfo; // 为空时使用内置的示例订单信息

		AlipayHelper.payByAlipay(payInfo, act,
				new AlipayHelper.onAlipayPaylistener() {

					@Override
					public void payResult(String resultStatus) {
						UtilMethod.dismissProgressDialog(act);
						// A null status means payV2 threw, starting the task failed, or the result
						// map had no resultStatus; the caller gets the error text with false.
						if (resultStatus == null) {
							showOrderDialog(resultStatus, "支付出错,请到“个人中心”查看订单",
									false, act, listener);
							return;
						} else {
							// Only status "9000" yields true; for example "8000" gives the
							// pending-confirmation text, "6001" the cancelled text, and any other
							// code or a parsing exception the failure text, all with false.
							try {
								PayResult payResult = new PayResult(resultStatus);
								String status = payResult.getResult();
								// 为“9000”则代表支付成功

								if (TextUtils.equals(status, "9000")) {
									showOrderDialog(resultStatus, "支付成功",
											true, act,
											listener);
								} else {

									// 判断resultStatus
									// 为非“9000”则代表可能支付失败
									if (TextUtils.equals(status, "8000")) {
										showOrderDialog(resultStatus, "支付结果确认中",
												false, act,
												listener);
									} else if (TextUtils.equals(status,
											"6001")) {
										showOrderDialog(resultStatus, "支付取消",
												false, act,
												listener);
									} else {
										showOrderDialog(resultStatus,
												"支付失败,请到“个人中心”查看订单", false,
												act, listener);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								showOrderDialog(resultStatus,
										"支付失败,请到“个人中心”查看订单", false, act,
										listener);
							}
						}
					}
				});
	}

	/**
	 * Forwards straight to the listener, which must not be null because every branch of the pay
	 * callback ends here.
	 */
	private void showOrderDialog(String resultStr, String txt, boolean result,
			Activity act, OnPayCompleteResyltListener listener) {
		listener.OnResult(resultStr, txt, result);
	}
}
