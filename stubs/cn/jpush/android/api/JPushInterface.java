// Stand-in for the JPush client (cn.jpush.android.api), a push service that no registry serves: it receives no pushes.
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;

public class JPushInterface {

	public static void init(Context context) {
	}

	/** Answers at once that the tags are set (code 0). */
	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		callback.gotResult(0, null, tags);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void stopPush(Context context) {
	}

	public static void resumePush(Context context) {
	}
}
