/*
 * App-wide settings: a debug flag, the server base URL, database and preference names, and storage
 * paths built once from the external storage directory.
 */
package com.garvenix.client.core;

import android.os.Environment;

public class Constants {
	/**
	 * Left non-final, so code can switch debug behaviour at run time.
	 */
	public static boolean IS_DEBUG = true;
	public static final String BASE_URL = "https://api.freight.example";
	public static final String DB_NAME = "torchlottery_db";
	public static final String SP_NAME = "SP_NAME";

	/** 外部存储器路径 */
	public static String ENV_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	/** 内存路径 */
	public static String DATA_PATH = "/data/data/com.garvenix.client.freight/";
	/** 下载相对文件夹位置 */
	public static String SDCARD_PATH = ENV_PATH + "FreDownload/";
	/** app id 微信appid */
	public static String WXAPP_ID = "WECHAT_APP_ID_PLACEHOLDER";
}
