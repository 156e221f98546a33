/*
 * Keeps one shared list of live screens. Screens add themselves when they are created and remove
 * themselves when they are destroyed, and finishActivity closes the tracked screens of one exact
 * class.
 */
package com.hz.tech.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the live screens, so one screen can close the screens of another class.
 */
public class AppManager {
	private static AppManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishActivity(Class<?> cls) {
		// The loop runs over a copy so that entries can be removed from the real list; equals on
		// the class skips subclasses.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(cls)) {
				activities.remove(activity);
				activity.finish();
			}
		}
	}
}
