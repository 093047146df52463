/*
 * onCreate stores the instance for getInstance and installs CrashHandler. A static activity list,
 * locked on itself, gets entries from addActivity without duplicates, and exit finishes each
 * listed activity that is not already finishing.
 */
package com.pritavia.temperotg.util;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	private static MyApplication instance;
	private static final List<Activity> activities = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		CrashHandler.getInstance().init(this);
	}

	// 记录进程Activity
	public static void addActivity(Activity activity) {
		synchronized (activities) {
			if (!activities.contains(activity)) {
				activities.add(activity);
			}
		}
	}

	// 移除进程Activity
	public static void removeActivity(Activity activity) {
		synchronized (activities) {
			activities.remove(activity);
		}
	}

	// 结束所有记录的Activity
	public static void exit() {
		List<Activity> copy;
		synchronized (activities) {
			// exit copies and clears the list under the lock and calls finish outside it, so an
			// activity that removes itself while finishing cannot change the list being looped
			// over.
			copy = new ArrayList<Activity>(activities);
			activities.clear();
		}
		for (Activity activity : copy) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
