/*
 * Shared helpers for the app tests: build the manifest's launcher intent, start SortJoin through
 * full setup, and read back the log lines that Helper and Lua calls leave. The tests use these log
 * lines as their record of what was sent.
 */
package com.pelnetec.sort;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts SortJoin as a launcher does and reads what Lua and the services received from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Gives null if the manifest declares no launcher activity for the package.
	 */
	static Intent launcherIntent() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	static ActivityController<SortJoin> launch(Intent intent) {
		// setup drives the activity through create, start and resume, so whatever SortJoin does on
		// startup has already run when this returns.
		return Robolectric.buildActivity(SortJoin.class, intent).setup();
	}

	static SortJoin launch() {
		return launch(launcherIntent()).get();
	}

	/** What was logged under the tag, a line a message. */
	static String log(String tag) {
		StringBuilder sb = new StringBuilder();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	/** What the Lua function or global function received last, or null. */
	static String lua(Object target) {
		String reply = null;
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
			// Later matches overwrite earlier ones, so the last reply wins. A target of 5 matches
			// lines that start with "5: ".
			if(item.msg.startsWith(target + ": ")) {
				reply = item.msg.substring((target + ": ").length());
			}
		}
		return reply;
	}

	/** Runs the main looper until Lua receives something for the target (work on other threads). */
	static String awaitLua(Object target) throws InterruptedException {
		// The deadline is 20 seconds expressed in nanoseconds; on timeout the last lua call
		// returns null.
		long deadline = System.nanoTime() + 20_000_000_000L;
		while(lua(target) == null && System.nanoTime() < deadline) {
			Thread.sleep(10);
			// Idling runs the tasks posted to the main looper, which is where replies from
			// background threads get delivered.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return lua(target);
	}
}
