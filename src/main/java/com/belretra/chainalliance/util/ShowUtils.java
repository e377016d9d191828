/*
 * Wraps Toast and ProgressDialog so callers can show a short message or a progress dialog in one
 * call.
 */
package com.belretra.chainalliance.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示框工具类
 * ShowUtils.java
 */
public class ShowUtils {
	int START_DIALOG = 1;
	int STOP_DIALOG = 0;

	/**
	 * 显示Toast
	 * @param context
	 * @param msg
	 * void
	 */
	@SuppressWarnings("deprecation")
	public static void showToast(Context context, String msg) {
		// A null context is ignored silently instead of crashing.
		if (context != null) {
			Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
		}
	}

	// flag 为 1 时显示进度框，为 0 时显示后立即关闭
	public static ProgressDialog showProDialog(Context context,String title,String msg,int flag){
		if(flag == 1){
			return ProgressDialog.show(context, title, msg);
		}
		if(flag == 0){
			ProgressDialog pro = ProgressDialog.show(context, title, msg);
			pro.dismiss();
		}
		
		// Returned for flag 0 and for any flag other than 1 or 0, which shows nothing.
		return null;
	}
	
}
