/*
 * Static validators for phone numbers, non-blank values, http or https URLs, identity card
 * numbers, digit strings and length ranges. Every method returns false for null input.
 * Pattern.matches requires the whole string to match, not just part of it.
 */
package com.garvenix.client.core.utils;

import java.util.regex.Pattern;

public class RegexUtil {

	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] ID_CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/** 11位，以1开头 */
	public static boolean isPhone(String phone) {
		return phone != null && Pattern.matches("1\\d{10}", phone);
	}

	/** 非空；字符串去掉首尾空白后不为空 */
	public static boolean checkNotNull(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof CharSequence) {
			return obj.toString().trim().length() > 0;
		}
		return true;
	}

	public static boolean checkHttp(String url) {
		return url != null && Pattern.matches("(?i)https?://\\S+", url);
	}

	/** 18位（校验码按 GB 11643）或15位身份证号 */
	public static boolean checkIDCard(String id) {
		if (id == null) {
			return false;
		}
		// Fifteen-digit numbers pass on form alone, without any check character.
		if (Pattern.matches("\\d{15}", id)) {
			return true;
		}
		if (!Pattern.matches("\\d{17}[\\dXx]", id)) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Weighted sum of the first 17 digits; e.g. a sum of 45 gives 45 % 11 = 1, so the last
			// character must be ID_CHECKS[1], which is '0'.
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		// Upper-casing lets a lowercase x match 'X' in ID_CHECKS.
		return Character.toUpperCase(id.charAt(17)) == ID_CHECKS[sum % 11];
	}

	public static boolean checkIsDigital(String str) {
		return str != null && Pattern.matches("\\d+", str);
	}

	/** 长度在 [min, max] 之间 */
	public static boolean checkStringLengthLess(String str, int min, int max) {
		// The bounds are inclusive, so min 6 and max 6 accept only six-character strings.
		if (str == null) {
			return false;
		}
		return str.length() >= min && str.length() <= max;
	}
}
