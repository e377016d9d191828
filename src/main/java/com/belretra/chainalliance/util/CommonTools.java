/*
 * Accepts only non-null eleven-digit strings that start with 1 followed by a digit from 3 to 9.
 */
package com.belretra.chainalliance.util;

public class CommonTools {

	/**
	 * 是否为手机号（消费者用手机号登录，其余为店铺账号）
	 * @param mobiles
	 * @return
	 */
	public static boolean ISMOBILENO(String mobiles) {
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}
}
