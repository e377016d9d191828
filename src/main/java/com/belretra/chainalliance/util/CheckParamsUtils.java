/*
 * Validates user-entered form values for login, registration, password reset and address entry,
 * each as a static method returning a boolean, and dismisses a progress dialog only if it is
 * non-null. CheckRegister compares the entered code with the shared CommonUtil.VCode, so that
 * field must be set first.
 */
package com.belretra.chainalliance.util;

import android.app.ProgressDialog;

/**
 * 注册，登录，忘记密码等参数校验
 */
public class CheckParamsUtils {
	
	
	/**
	 * 判断登录 账号和密码
	 * @param user_name
	 * @param user_pwd
	 * @return
	 */
	public static  boolean CheckLogin(String user_name,String user_pwd){
		// Requires both values to be non-null and non-empty; nothing is trimmed here, so an
		// all-space password passes.
		if(user_name != null && !user_name.equals("") && user_pwd != null && !user_pwd.equals("")){
			return true;
		}else{
			return false;
		}
	}
	
	public static void CheckDislogDimiss(ProgressDialog dialog){
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
	public static boolean CheckRegister(String user_Pwd,String user_VCode){
		// The password length is measured after trimming and must be 6 to 16 inclusive, so " abc12
		// " trims to 5 and fails; if CommonUtil.VCode is still null, equals returns false.
		if(user_Pwd != null && !user_Pwd.equals("") && user_VCode != null && !user_VCode.equals("") 
				&& user_Pwd.trim().length()>= 6 && user_Pwd.trim().length() <= 16 && user_VCode.equals(CommonUtil.VCode)){
			
			return true;
		}else{
			return false;
		}
		
	}
	
	public static boolean CheckForgetPwd(String user_New_Pwd,String user_CNew_Pwd){
		// Both fields must be non-empty and exactly equal, including case and spaces.
		if(user_New_Pwd != null && user_CNew_Pwd != null && !user_New_Pwd.equals("") && !user_CNew_Pwd.equals("") && user_New_Pwd.equals(user_CNew_Pwd)){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean CheckAddAddressParams(String address_name,String selection_value,String address_value,String postcode_value,String contact_number_value){
			// Arguments must be non-null; only emptiness is tested here.
			if(address_name.length() > 0 
					&& selection_value.length() > 0 
					&& address_value.length() > 0
					&& postcode_value.length() > 0
					&& contact_number_value.length() > 0){
				return true;
			}else{
				return false;
			}
		
	}
	
	
	
}
