package com.garvenix.client.core.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {
	public static final String EMPTY = "";
	public static final String SPACE = " ";
	/**
	 * @param string
	 * @return double
	 */
	public static double parseDouble(String string) {
		// Any failure, including null or unparseable text, returns 0, which cannot be told apart
		// from a real zero.
		double result;
		try {
			result = Double.parseDouble(string);
		} catch (Exception e) {
			result = 0;
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * @param string
	 * @return float
	 */
	public static float parseFloat(String string) {
		// Like parseDouble, any failure gives 0.
		float result;
		try {
			result = Float.parseFloat(string);
		} catch (Exception e) {
			result = 0;
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * @param string
	 * @return int
	 */
	public static int parseInt(String string) {
		// Null and empty give 0 without a stack trace. Other bad text, including values outside
		// int range, also gives 0.
		int result;
		try {
			if (isEmpty(string)) {
				result = 0;
			} else {
				result = Integer.parseInt(string);
			}

		} catch (Exception e) {
			result = 0;
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * @param string
	 * @return long
	 */
	public static long parseLong(String string) {
		long result;
		try {
			if (isEmpty(string)) {
				result = 0;
			} else {
				result = Long.parseLong(string);
			}

		} catch (Exception e) {
			result = 0;
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 获取字符串的长度，非ASCII字符（如中文）每个记为2个字符
	 */
	public static int charLength(String value) {
		int valueLength = 0;
		if (isEmpty(value)) {
			return valueLength;
		}

		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int temp = chars[i];
			// Characters 0 to 127 count 1 and all others count 2, so "ab中" gives 4.
			if (temp >= 0 && temp <= 127) {
				valueLength += 1;
			} else {
				valueLength += 2;
			}

		}
		return valueLength;
	}

	/**
	 * Keeps the first max characters and appends "...", so "abcdef" with 3 gives "abc...". value
	 * must not be null.
	 */
	public static String forceEllipsizeEnd(String value, int max) {
		if(value.length() > max) {
			return  value.substring(0,max)  + "...";
		}
		return value;
	}
	
	/**
	 * <p>
	 * Checks if a String is whitespace, empty ("") or null.
	 * </p>
	 * <p/>
	 * <pre>
	 * StringUtils.isBlank(null)      = true
	 * StringUtils.isBlank(&quot;&quot;)        = true
	 * StringUtils.isBlank(&quot; &quot;)       = true
	 * StringUtils.isBlank(&quot;bob&quot;)     = false
	 * StringUtils.isBlank(&quot;  bob  &quot;) = false
	 * </pre>
	 *
	 * @param str
	 *            the String to check, may be null
	 * @return <code>true</code> if the String is null, empty or whitespace
	 */
	public static boolean isBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * <p>
	 * Checks if a String is empty ("") or null.
	 * </p>
	 * <p/>
	 * <pre>
	 * StringUtils.isEmpty(null)      = true
	 * StringUtils.isEmpty(&quot;&quot;)        = true
	 * StringUtils.isEmpty(&quot; &quot;)       = false
	 * StringUtils.isEmpty(&quot;bob&quot;)     = false
	 * StringUtils.isEmpty(&quot;  bob  &quot;) = false
	 * </pre>
	 *
	 * @param str
	 *            the String to check, may be null
	 * @return <code>true</code> if the String is empty or null
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * <p>
	 * Checks if a String is not empty (""), not null and not whitespace only.
	 * </p>
	 * <p/>
	 * <pre>
	 * StringUtils.isNotBlank(null)      = false
	 * StringUtils.isNotBlank(&quot;&quot;)        = false
	 * StringUtils.isNotBlank(&quot; &quot;)       = false
	 * StringUtils.isNotBlank(&quot;bob&quot;)     = true
	 * StringUtils.isNotBlank(&quot;  bob  &quot;) = true
	 * </pre>
	 *
	 * @param str
	 *            the String to check, may be null
	 * @return <code>true</code> if the String is not empty and not null and not
	 *         whitespace
	 */
	public static boolean isNotBlank(String str) {
		return !StringUtils.isBlank(str);
	}

	/**
	 * <p>
	 * Checks if a String is not empty ("") and not null.
	 * </p>
	 * <p/>
	 * <pre>
	 * StringUtils.isNotEmpty(null)      = false
	 * StringUtils.isNotEmpty(&quot;&quot;)        = false
	 * StringUtils.isNotEmpty(&quot; &quot;)       = true
	 * StringUtils.isNotEmpty(&quot;bob&quot;)     = true
	 * StringUtils.isNotEmpty(&quot;  bob  &quot;) = true
	 * </pre>
	 *
	 * @param str
	 *            the String to check, may be null
	 * @return <code>true</code> if the String is not empty and not null
	 */
	public static boolean isNotEmpty(String str) {
		return !StringUtils.isEmpty(str);
	}

	/**
	 * Pads to at least three digits: 7 gives "007", and 1234 stays "1234".
	 */
	public static String makeSerial(int serial) {
		DecimalFormat df = new DecimalFormat("000");
		return df.format(serial);
	}

	/**
	 * Pads to two digits: 5 gives "05".
	 */
	public static String makeGdPeriod(int period) {
		DecimalFormat df = new DecimalFormat("00");
		return df.format(period);
	}

	/**
	 * Rounds to at most two decimals with at least one, then adds a unit through getUnitString.
	 * For example 2.5 becomes "2.5", then "2.50".
	 */
	public static String makeDistance(double distance) {
		DecimalFormat df = new DecimalFormat("###.0#");
		String d = df.format(distance);
		return getUnitString(d);
	}

	/**
	 * The input is already a percentage, so 12.5 gives 12.50%.
	 */
	public static String makePercent(double percent) {
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMinimumFractionDigits(2);
		return nf.format(percent / 100);
	}

	/**
	 * Always exactly two fraction digits, so 3 becomes 3.00. Grouping and separators follow the
	 * default locale.
	 */
	public static String makeBonus(double bouns) {
		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(2);// 小数位数
		decimalFormat.setMinimumFractionDigits(2);
		return decimalFormat.format(bouns);
	}

	/**
	 * Replaces each character from start up to end with one *, so "abcdefghijk" with 3 and 7 gives
	 * "abc****hijk". Null or empty gives "****".
	 */
	public static String makePwd(String pwd, int start, int end) {
		String result;
		if (StringUtils.isEmpty(pwd)) {
			result = "****";
		} else {
			int length = pwd.length();
			if (start >= length)
				start = length / 2 - length / 4;
			if (end > length)
				end = length / 2 + end / 4;
			String temp = "";
			for (int i = 0; i < end - start; i++) {
				temp += "*";
			}
			result = pwd.substring(0, start) + temp + pwd.substring(end, pwd.length());
		}
		return result;
	}

	/**
	 * 数字变为标准的钱数显示
	 *
	 * @param money
	 * @return
	 */
	public static String toNormalNum(String money) {
		// Unparseable input becomes 0.00. With comma grouping and a point decimal, "1234.5" gives
		// "1,234.50".
		NumberFormat formatter = new DecimalFormat(",##0.00");
		return formatter.format(parseDouble(money));
	}

	/**
	 * Accepts only ASCII digits, and at most 12 of them. Units come from each digit's position
	 * from the right, so "205" gives 二百零五, and a run of zeros gives one 零 or, at the end, none.
	 */
	public static String toChinese(String string) {
		String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
		String[] units = {"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};

		String result = "";
		int n = string.length();
		for (int i = 0; i < n; i++) {
			int num = string.charAt(i) - '0';
			if (i != n - 1 && num != 0) {
				result += digits[num] + units[n - 2 - i];
			} else if (num != 0 || n == 1) {
				result += digits[num];
			} else if (i != n - 1) {
				// 万、亿位为零时，本节有非零数字仍写单位；零只在下一位非零时写一个
				if ((n - 1 - i) % 4 == 0 && !string.substring(Math.max(0, i - 3), i).matches("0*"))
					result += units[n - 2 - i];
				if (string.charAt(i + 1) != '0')
					result += digits[0];
			}
			System.out.println("  " + result);
		}
		return result;
	}

	/**
	 * 返回带单位的字符串 例 如：3000000为300万
	 * @param intger 数字字符串，小数部分在取单位时忽略
	 * @return
	 */
	public static String getUnitString(String intger)

	{

		String resultStr = "";

		// Engineering notation with up to four integer digits keeps the exponent a multiple of 4,
		// so the mantissa is the value in 万 or 亿. For example 3000000 formats as 300E4 and gives
		// 300万.
		DecimalFormat formatter = new DecimalFormat("####.###E0");

		DecimalFormat formatter2 = new DecimalFormat("#0.00#");

		// Non-numeric input lands in the catch and returns an empty string.
		try {

			String integerPart;

			if (intger.indexOf(".") > -1) {

				integerPart = intger.substring(0, intger.indexOf("."));

			} else {

				integerPart = intger;

			}

			// More than 8 integer digits uses 亿 and more than 4 uses 万. Exactly 4 uses 千 with two
			// decimals, so 1500 gives 1.50千. Shorter values keep their fraction, so "12.5" gives
			// "12.50".
			if (integerPart.length() > 8) {

				resultStr = formatter.format(Long.valueOf(integerPart)).split("E")[0];

				// The mantissa is cut to four characters, and a trailing point left by the cut is
				// dropped.
				if (resultStr.length() > 4)

					resultStr = resultStr.substring(0, 4);

				if (resultStr.indexOf(".") == resultStr.length() - 1) {

					resultStr = resultStr.substring(0, resultStr.length() - 1);

				}

				resultStr = resultStr + "亿";

			} else if (integerPart.length() > 4) {

				resultStr = formatter.format(Long.valueOf(integerPart)).split("E")[0];

				if (resultStr.length() > 4)

					resultStr = resultStr.substring(0, 4);

				if (resultStr.indexOf(".") == resultStr.length() - 1) {

					resultStr = resultStr.substring(0, resultStr.length() - 1);

				}

				resultStr = resultStr + "万";

			} else if (integerPart.length() > 3) {

				resultStr = formatter2.format(Float.valueOf(integerPart) / 1000);

				resultStr = resultStr + "千";

			} else {

				resultStr = formatter2.format(Float.valueOf(intger));

			}

		} catch (Exception e) {

		}

		return resultStr;

	}

	/**
	 * Parts are joined in order with no separator between length, tonnage and volume. Only the
	 * model gets " / " before it.
	 */
	public static String getNewModel(Context mContext, String strLength, String strLoader, String strDulk, String strModel) {
		String strValue = "";
		if (isNotEmpty(strLength)) {
			strValue += strLength ;

		}
		if (isNotEmpty(strLoader)) {
			strValue += strLoader +"吨";
		}
		if (isNotEmpty(strDulk)) {
			strValue += strDulk +"方";
		}
		if (isNotEmpty(strModel)) {
			strValue += " / "+strModel;

		}
		return strValue;
	}
	/**
	 * Shows the name with the last four digits of the number, so "5551234" with "X" gives "X
	 * (1234)". An empty number gives an empty string.
	 */
	public static String getBankStr(String bankNO,String bankName) {
		String bankStr = "";
		if (StringUtils.isNotEmpty(bankNO)) {
			bankName = String.format("%1$s (%2$s)", bankName,
					bankNO.length() > 4 ? bankNO.substring(bankNO.length() - 4) : bankNO);
			bankStr=bankName;
		}
		return bankStr;
	}
	
	
	/**
	 * Without a customer name, falls back to usname with characters 3 to 6 masked by makePwd.
	 */
	public static String getName(String cusName, String usname) {
		String result = cusName;
		if (StringUtils.isEmpty(cusName) || cusName.equals("")) {
			result = StringUtils.makePwd(usname, 3, 7);
		}
		return result;
	}

	/**
	 * The city is skipped when it equals the province, and the district when it equals the city,
	 * so no name repeats.
	 */
	public static String getssqAddress(AMapLocation aData) {
		String ssq = "";
		String pro = aData.getProvince();
		String city = aData.getCity();
		String dis = aData.getDistrict();
		ssq = pro;
		if (city != null && !city.equals(pro)) {
			ssq += city;
		}
		if (dis != null && !dis.equals(city)) {
			ssq += dis;
		}
		return ssq;
	}
	/**
	 * 
	 * @return 当前年月，格式为yyyy年MM月
	 */
	public static String getCurrentTime() {
		// Uses the default locale and time zone.
		SimpleDateFormat format= new SimpleDateFormat("yyyy年MM月");
		return format.format(new Date());
	}
	
	public static String getCurrentTime2() {
		SimpleDateFormat format= new SimpleDateFormat("yyyy-MM");
		return format.format(new Date());
	}
	
}
