/*
 * Stand-in for Firebase Analytics (analytics service): the user id and events are logged under
 * "FirebaseAnalytics", as the service would receive them.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics instance;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if(instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void setUserId(String id) {
		Log.i(TAG, "userId " + id);
	}

	public void logEvent(String name, Bundle params) {
		Log.i(TAG, "event " + name + " " + params);
	}
}
