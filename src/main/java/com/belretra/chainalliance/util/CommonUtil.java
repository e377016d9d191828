/*
 * Holds process-wide mutable static state shared across the app, such as the login flag, the
 * current user and the code CheckRegister compares against.
 */
package com.belretra.chainalliance.util;

import com.belretra.chainalliance.bean.UserBean;

public class CommonUtil {
	
	public static boolean IS_LOGIN = false;
	public static String VCode;
	public static String nikeName = "123";
	public static UserBean userBeans = null;
	public static StringBuilder builder_more_Img = new StringBuilder();
	public static String Text_Line;
	public static int Intent_Flag = -1;
	public static String Goods_Id;
	public static String Broad_Sport_Update = "UPDATE";
	public static String IS_SHOW = "SHOW";
	
}
