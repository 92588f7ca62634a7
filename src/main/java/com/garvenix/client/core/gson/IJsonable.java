package com.garvenix.client.core.gson;

/**
 * Json接口
 */
public interface IJsonable {
	/**
	 * 写入函数，用来写入Json
	 */
	public abstract String writeJson();
}
