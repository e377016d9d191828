/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex.
 */
package com.belretra.chainalliance.util;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * 32位小写MD5
	 * @param str
	 * @return
	 */
	public String getMD5Str(String str) {
		StringBuilder builder = new StringBuilder();
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			for (byte b : bytes) {
				// Masking maps each byte to 0..255, so -1 prints "ff"; sixteen bytes give 32
				// characters.
				builder.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder.toString();
	}
}
