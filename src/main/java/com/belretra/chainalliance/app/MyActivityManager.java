/*
 * Keeps one process-wide list of started activities so they can be closed together. addActivity
 * drops entries that are already finishing before appending, and exit finishes each entry not yet
 * finishing and then empties the list.
 */
package com.belretra.chainalliance.app;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import android.app.Activity;

/**
 * 记录打开的 Activity，退出登录时一并关闭
 */
public class MyActivityManager {

	private static MyActivityManager instance;
	/**
	 * An activity added twice is held twice; exit still finishes it once, because the second copy
	 * is already finishing when it is reached.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	public static synchronized MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// 已结束的 Activity 不再保留
		for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activityList.add(activity);
	}

	// 关闭所有记录的 Activity（不结束进程，调用方随后会打开登录页）
	public void exit() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
