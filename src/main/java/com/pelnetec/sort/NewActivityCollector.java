/*
 * Holds live activities in one static list guarded by the class lock, so adding, removing and
 * finishing see the same list from any thread.
 */
package com.pelnetec.sort;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities, so that one of them can be closed from elsewhere.
 */
public class NewActivityCollector {
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every kept activity of exactly this class.
	 */
	public static synchronized void finishConfirmAct(Class<?> cls) {
		// Loops over a copy, so a removal reached during the loop cannot disturb the iteration.
		for(Activity activity : new ArrayList<Activity>(activities)) {
			// Matches the exact class, not subclasses, and skips activities that are already
			// finishing.
			if(activity.getClass() == cls && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
