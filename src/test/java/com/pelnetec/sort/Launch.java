/*
 * Runs the app under Robolectric rather than asserting anything.
 */
package com.pelnetec.sort;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

/**
 * The start command (README), not a test: launches SortJoin under Robolectric from the manifest's
 * launcher intent, with -DgameString when given, and lets its log print.
 */
public class Launch extends AppTest {
	@Test
	public void start() {
		Intent intent = launcherIntent();
		// The system property is passed on as the intent extra only when it is set.
		if(System.getProperty("gameString") != null) {
			intent.putExtra("gameString", System.getProperty("gameString"));
		}
		launch(intent);
		// Idling runs the work that startup posted, so its log output appears.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
