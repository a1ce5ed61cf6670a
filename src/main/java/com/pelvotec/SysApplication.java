/*
 * Application subclass that exposes itself statically and keeps a list of registered activities,
 * so exit can finish them all.
 */
package com.pelvotec;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class SysApplication extends Application {
	private static SysApplication instance;
	private List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until the framework has run this onCreate.
		instance = this;
	}

	public static SysApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
	}
}
