package com.garvenix.client.freight.base.request.result;

/**
 * 列表结果的父类，子类自己声明 list / data
 */
public class ListResult {
}
