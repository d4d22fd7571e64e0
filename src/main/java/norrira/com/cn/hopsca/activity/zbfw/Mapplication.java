/*
 * Keeps every live activity of the process in a list, through lifecycle callbacks registered in
 * onCreate, and exposes itself through the static getInstance(). exit() finishes each tracked
 * activity and then kills the process.
 */
package norrira.com.cn.hopsca.activity.zbfw;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，退出时全部关闭
 */
public class Mapplication extends Application {
	/**
	 * Set in onCreate; it is null until the Application has been created.
	 */
	private static Mapplication instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static Mapplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/**
	 * 关闭所有页面并结束进程
	 */
	public void exit() {
		// Iterating over a copy keeps the loop unaffected if the destroyed callback removes
		// entries from the list in the meantime.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
