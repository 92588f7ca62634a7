/*
 * Immutable wrapper that returns the status string given to its constructor unchanged.
 */
package com.garvenix.client.core.pay.alipay;

/**
 * 支付宝返回的 resultStatus
 */
public class PayResult {

	private final String result;

	public PayResult(String resultStatus) {
		this.result = resultStatus;
	}

	public String getResult() {
		return result;
	}
}
