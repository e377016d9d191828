// Stand-in for Umeng analytics (com.umeng.analytics), whose SDK no registry serves whole: it records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
