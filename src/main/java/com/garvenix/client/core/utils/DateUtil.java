/*
 * Formats the current time and converts date strings between patterns, all in the default locale.
 * Input strings go through parse, which tries three strict patterns in turn and returns null if
 * none fits. getStringByFormat and formatDateStr2Desc then fall back to the input itself, or an
 * empty string for null. formatDateStr2Desc compares calendar days with now to label today,
 * yesterday or tomorrow before formatting anything else.
 */
package com.garvenix.client.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
	public static final String dateFormatYMD = "yyyy-MM-dd";
	public static final String dateFormatMD = "MM-dd";
	public static final String dateFormatH = "HH";

	/**
	 * SimpleDateFormat.parse accepts trailing text, so the longest pattern must come first; tried
	 * first, yyyy-MM-dd would match the date part of a timestamp and silently drop its time.
	 */
	private static final String[] INPUT_FORMATS = {dateFormatYMDHMS, "yyyy-MM-dd HH:mm", dateFormatYMD};

	public static String getCurrentDate(String format) {
		// A new formatter per call, since SimpleDateFormat keeps mutable state and must not be
		// shared across threads.
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
	}

	/** 当前时间按 calendarField 偏移 offset 后格式化 */
	public static String getCurrentDateByOffset(String format, int calendarField, int offset) {
		Calendar c = Calendar.getInstance();
		// add carries into larger fields, e.g. Calendar.DATE with offset -1 on the first of a
		// month yields the last day of the previous month.
		c.add(calendarField, offset);
		return new SimpleDateFormat(format, Locale.getDefault()).format(c.getTime());
	}

	/** 把 "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd" 的日期换成 format 格式，解析不了时原样返回 */
	public static String getStringByFormat(String dateStr, String format) {
		Date date = parse(dateStr);
		if (date == null) {
			return dateStr == null ? "" : dateStr;
		}
		return new SimpleDateFormat(format, Locale.getDefault()).format(date);
	}

	/** 今天/昨天/明天，其余按 format 格式化 */
	public static String formatDateStr2Desc(String dateStr, String format) {
		Date date = parse(dateStr);
		if (date == null) {
			return dateStr == null ? "" : dateStr;
		}
		Calendar target = Calendar.getInstance();
		target.setTime(date);
		Calendar day = Calendar.getInstance();
		if (sameDay(day, target)) {
			return "今天";
		}
		// day now stands one day before now; adding 2 next moves it to one day after now.
		day.add(Calendar.DATE, -1);
		if (sameDay(day, target)) {
			return "昨天";
		}
		day.add(Calendar.DATE, 2);
		if (sameDay(day, target)) {
			return "明天";
		}
		return new SimpleDateFormat(format, Locale.getDefault()).format(date);
	}

	/**
	 * Year plus day of year ignores the time, so 00:01 and 23:59 of the same date match.
	 */
	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	private static Date parse(String dateStr) {
		if (dateStr == null) {
			return null;
		}
		// Trimming lets surrounding spaces from server data still parse.
		String s = dateStr.trim();
		for (String f : INPUT_FORMATS) {
			SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.getDefault());
			// Strict mode rejects out-of-range fields such as month 13 instead of rolling them
			// into the next year.
			sdf.setLenient(false);
			try {
				return sdf.parse(s);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return null;
	}
}
