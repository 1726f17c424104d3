/*
 * On the first app launch, sets up the default settings with a daily goal of 60 before any
 * activity runs.
 */
package com.learn.language;

import android.app.Application;

import app.core.AppPrefs;
import app.core.AppUtils;

public class LearnApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppPrefs prefs = AppPrefs.getInstance(this);
		if (prefs.isFirstLaunch()) {
			int dailyGoal = 60;
			AppUtils.initDefaults(this, dailyGoal);
		}
	}
}
