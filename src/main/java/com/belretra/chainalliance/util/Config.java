/*
 * Holds the request prefix for fetching a verification code.
 */
package com.belretra.chainalliance.util;

public class Config {
	//获取验证码地址
	public static final String Vcode_Url = "http://api.smsbao.com/sms?u=sms_account&p=";
}
