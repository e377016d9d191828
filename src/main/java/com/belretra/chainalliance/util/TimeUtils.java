/*
 * Turns a count of seconds held in a string into formatted date text.
 */
package com.belretra.chainalliance.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

	/**
	 * 秒数转为 yyyy-MM-dd
	 */
	public static String getStrTime(String seconds) {
		// Seconds times 1000 gives milliseconds, e.g. "86400" becomes 86400000. Non-numeric input
		// throws NumberFormatException.
		return DateTimeFormatUtil.long2StringByFormat(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA),
				Long.valueOf(seconds) * 1000);
	}

	/**
	 * 秒数转为 yyyy-MM-dd HH:mm
	 */
	public static String getStrTime_T(String seconds) {
		return DateTimeFormatUtil.long2StringByHHmm(Long.valueOf(seconds) * 1000);
	}
}
