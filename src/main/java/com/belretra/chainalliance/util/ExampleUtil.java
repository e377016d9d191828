/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.belretra.chainalliance.util;

public class ExampleUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
