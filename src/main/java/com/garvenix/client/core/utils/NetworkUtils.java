/*
 * Derives device identifiers and reports connectivity. getMacAddress scans the network interfaces
 * for wlan0 and formats its hardware address as colon-separated hex. If that fails it falls back
 * to ANDROID_ID, then to DEFAULT_MAC. getDeviceID does the reverse: it prefers ANDROID_ID and runs
 * the MAC path only when the ID is empty.
 */
package com.garvenix.client.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

	private static final String DEFAULT_MAC = "02:00:00:00:00:00";

	/** wlan0 的 MAC，取不到时用 ANDROID_ID */
	public static String getMacAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!"wlan0".equalsIgnoreCase(ni.getName())) {
					continue;
				}
				// An interface without a hardware address is skipped rather than formatted as an
				// empty string.
				byte[] mac = ni.getHardwareAddress();
				if (mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) {
						sb.append(":");
					}
					// %02X prints each byte as two uppercase hex digits, treating it as unsigned,
					// so byte -1 renders as FF and 10 as 0A.
					sb.append(String.format("%02X", b));
				}
				String address = sb.toString();
				// An address equal to DEFAULT_MAC is skipped, so the loop goes on and may end in
				// the ANDROID_ID fallback.
				if (!DEFAULT_MAC.equals(address)) {
					return address;
				}
			}
		} catch (Exception e) {
			// Any failure while listing interfaces is logged and then handled like finding no
			// address.
			LogUtils.e("getMacAddress", e);
		}
		String androidId = getAndroidId(context);
		return StringUtils.isEmpty(androidId) ? DEFAULT_MAC : androidId;
	}

	public static String getDeviceID(Context context) {
		String androidId = getAndroidId(context);
		return StringUtils.isEmpty(androidId) ? getMacAddress(context) : androidId;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only a network that is connected counts; one still connecting returns false.
		return info != null && info.isConnected();
	}

	private static String getAndroidId(Context context) {
		try {
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			// Errors reading the setting give null, which callers check with StringUtils.isEmpty.
			return null;
		}
	}
}
