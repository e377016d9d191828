/*
 * Converts between epoch milliseconds and text in fixed date and time patterns, always with
 * Locale.CHINA and the device's default time zone. Each method builds its own SimpleDateFormat on
 * every call, so no formatter is shared between callers or threads. The four parsing methods print
 * the stack trace on ParseException and return 0, so a 0 result cannot be told apart from a value
 * that really parsed to the epoch. whetherTimeIn24H works on raw milliseconds without any
 * formatting.
 */
package com.belretra.chainalliance.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormatUtil {

	public static String formatRefreshTime(Date date) {
		// HH is the 24-hour clock, so 2:05:09 in the afternoon prints as 14:05:09.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss",
				Locale.CHINA);
		String dateString = formatter.format(date);
		return dateString;
	}

	/**
	 * 按照格式MM-dd返回时间
	 * 
	 * @param milSecond
	 * @return
	 */
	public static String formatTimeMMDD(long milSecond) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
		// The epoch milliseconds are shown in the default time zone, and the year is dropped.
		Date dt = new Date(milSecond);
		String sDateTime = sdf.format(dt);

		return sDateTime;
	}

	/**
	 * 按照格式MM-dd HH:mm返回时间
	 * 
	 * @param milSecond
	 * @return
	 */
	public static String long2String(long milSecond) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		Date dt = new Date(milSecond);
		String sDateTime = sdf.format(dt);

		return sDateTime;
	}
	
	/**
	 * 按照格式yyyy-MM-dd HH:mm返回时间
	 * 
	 * @param milSecond
	 * @return
	 */
	public static String long2StringByHHmm(long milSecond) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		Date dt = new Date(milSecond);
		String sDateTime = sdf.format(dt);
		return sDateTime;
	}
	

	/**
	 * 根据给定的SimpleDateFormat格式转换毫秒数为日期格式
	 * 
	 * @param sdf
	 * @param milSecond
	 * @return
	 */
	public static String long2StringByFormat(SimpleDateFormat sdf,long milSecond) {
		// The caller's formatter is used as-is with its own zone and locale; SimpleDateFormat is
		// not thread-safe, so callers sharing one formatter across threads must synchronize.
		Date dt = new Date(milSecond);
		String sDateTime = sdf.format(dt);

		return sDateTime;
	}

	/**
	 * string转长整型yyyy-MM-dd HH:mm
	 * 
	 * @param sDt
	 * @return
	 */
	public static long string2longByFormat(String sDt) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		long dt2;
		try {
			// The formatter is lenient by default, and parse reads from the start of the text, so
			// trailing characters after a full match are ignored.
			Date dt = sdf.parse(sDt);
			dt2 = dt.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// Any text that does not match the pattern ends up here and yields 0.
			dt2 = 0l;
		}

		return dt2;

	}
	
	/**
	 * string转长整型HH:mm
	 * 
	 * @param sDt
	 * @return
	 */
	public static long string2longTimeByFormat(String sDt) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
		long dt2;
		try {
			// With no date in the pattern, the date fields stay at the epoch day in the default
			// zone, so in a UTC+8 zone "08:30" gives 00:30 UTC, which is 1,800,000 ms.
			Date dt = sdf.parse(sDt);
			dt2 = dt.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			dt2 = 0l;
		}

		return dt2;

	}
	
	/**
	 * string转长整型yyyy-MM-dd
	 * 
	 * @param sDt
	 * @return
	 */
	public static long string2longDateByFormat(String sDt) {
		// The result is midnight at the start of that day in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		long dt2;
		try {
			Date dt = sdf.parse(sDt);
			dt2 = dt.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			dt2 = 0l;
		}
		
		return dt2;
		
	}

	/**
	 * string转长整型yyyy/MM/dd
	 * 
	 * @param sDt
	 * @return
	 */
	public static long string2longByFormatForLocation(String sDt) {
		// Slashes are required, so a dash-separated date fails to parse and gives 0.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
		long dt2;
		try {
			Date dt = sdf.parse(sDt);
			dt2 = dt.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			dt2 = 0l;
		}

		return dt2;

	}

	public static String fromatLong2StringByYYHHMZ(long milSecond) {

		// Only the slash-separated date is written, with no time of day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
		Date dt = new Date(milSecond);
		String sDateTime = sdf.format(dt);
		return sDateTime;
	}

	/**
	 * 按照yyyy/MM/dd HH:mm返回时间
	 * 
	 * @param milSecond
	 * @return
	 */
	public static String long2StringByYYHHM(long milSecond) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm",
				Locale.CHINA);
		Date dt = new Date(milSecond);
		String sDateTime = sdf.format(dt);

		return sDateTime;
	}
	
	/**
	 * 按照yyyy-MM-dd HH:mm返回时间
	 * 
	 * @param milSecond
	 * @return
	 */
	public static String long2StringByYYHH(long milSecond) {
		// Gives the same text as long2StringByHHmm, formatTimeYYHHMM and formatTimeYYHHMMSystem.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		Date dt = new Date(milSecond);
		String sDateTime = sdf.format(dt);
		
		return sDateTime;
	}

	/**
	 * 按照给定格式yyyy-MM-dd HH:mm返回时间
	 * 
	 * @param milSecond
	 * @return
	 */
	public static String formatTimeYYHHMM(long milSecond) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		Date dt = new Date(milSecond);
		String sDateTime = sdf.format(dt);

		return sDateTime;
	}

	/**
	 * 按照给定格式yyyy-MM-dd HH:mm返回时间
	 * 
	 * @param milSecond
	 * @return
	 */
	public static String formatTimeYYHHMMSystem(long milSecond) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		Date dt = new Date(milSecond);
		String sDateTime = sdf.format(dt);

		return sDateTime;
	}

	/**
	 * 按照格式yyyy-MM-dd返回时间
	 * 
	 * @param milSecond
	 * @return
	 */
	public static String formatTimeYYMMDD(long milSecond) {
		// Only the date part is written, so two times on the same day give equal strings.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Date dt = new Date(milSecond);
		String sDateTime = sdf.format(dt);

		return sDateTime;
	}

	/**
	 * 按照格式HH:mm返回时间
	 * 
	 * @param milSecond
	 * @return
	 */
	public static String formatTimeHHMM(long milSecond) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
		Date dt = new Date(milSecond);
		String sDateTime = sdf.format(dt);

		return sDateTime;
	}

	/**
	 * 获取当前日期 yyyy-MM-dd
	 */
	public static String getNowDate() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		// Reads the device clock at the moment of the call.
		String date = sDateFormat.format(new java.util.Date());
		return date;
	}

	/**
	 * 获取当前时间小时:分钟 HH:mm
	 */
	public static String getNowTime() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm",
				Locale.CHINA);
		String date = sDateFormat.format(new java.util.Date());
		return date;
	}

	/**
	 * 校验两个时间是否相差24小时及以上
	 * 
	 * @param s
	 * @param e
	 * @return
	 */
	public static boolean whetherTimeIn24H(long s, long e) {

		// 一天的毫秒数
		long d = 24 * 60 * 60 * 1000;
		// The difference is directional: if e is before s it is negative and the result is false.
		// With s = 0 and e = 86,400,000 the result is true, because exactly 24 hours counts.
		long diff = e - s;
		if (diff >= d) {
			return true;
		}
		return false;
	}

	/**
	 * 按照格式HH:mm返回时间
	 * 
	 * @param milSecond
	 * @return
	 */
	public static String formatTimeHM(long milSecond) {
		// Gives the same output as formatTimeHHMM.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
		Date dt = new Date(milSecond);
		String sDateTime = sdf.format(dt);

		return sDateTime;
	}
}
