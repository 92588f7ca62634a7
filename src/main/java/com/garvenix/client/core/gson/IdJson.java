package com.garvenix.client.core.gson;

/**
 * 自带ID接口 提供Json接口外的ID接口
 */
public interface IdJson extends IJsonable {
	/**
	 * 获取ID
	 */
	public int getId();
}
