package com.garvenix.client.freight.base.request.result;

/**
 * 不处理请求返回结果，如操作性请求
 */
public class NullResult {
}
