/*
 * Checks what starting SortJoin sets up: the Helper context, window flags, collector registration,
 * handling of a duplicate launch, and the clipboard.
 */
package com.pelnetec.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.common.Helper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {
	@Test
	public void launcherIntentStartsSortJoin() {
		SortJoin activity = launch();
		// Launching makes the activity the context that Helper uses.
		assertSame(activity, Helper.mContext);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		View decor = activity.getWindow().getDecorView();
		assertEquals(5894, decor.getSystemUiVisibility());
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		// Clearing the visibility flags makes the activity restore the same value after the change
		// is dispatched.
		assertEquals(5894, decor.getSystemUiVisibility());
		NewActivityCollector.finishConfirmAct(SortJoin.class);
		// finishConfirmAct finds the activity, so launching registers it with
		// NewActivityCollector.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void broughtToFrontFinishesAtOnce() {
		SortJoin first = launch();
		SortJoin duplicate = launch(launcherIntent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).get();
		// A launch flagged as brought to front finishes at once and leaves the first activity as
		// the Helper context.
		assertTrue(duplicate.isFinishing());
		assertSame(first, Helper.mContext);
	}

	@Test
	public void gameStringGoesToClipboard() {
		launch();
		assertEquals("", Helper.getClipString());
		ActivityController<SortJoin> controller = launch(launcherIntent().putExtra("gameString", "room 42"));
		// A gameString extra is copied to the clipboard on create, and again by newIntent below.
		assertEquals("room 42", Helper.getClipString());
		controller.newIntent(new Intent().putExtra("gameString", "room 7"));
		assertEquals("room 7", Helper.getClipString());
		assertTrue(Helper.setClipString("copied"));
		assertEquals("copied", Helper.getClipString());
	}
}
