/*
 * A global-layout listener on the content view reads the window's visible frame and, when the
 * frame's bottom edge moves, writes that value into the view's layout height and asks for a new
 * layout.
 */
package com.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * In full screen the window is not resized for the soft keyboard. This makes the content view
 * follow the visible frame's height on each layout, so the keyboard does not cover it.
 */
public class TestKeyBoardListener {
	private final View content;
	/**
	 * This is the last height written. It starts at 0, so the first layout with a nonzero frame
	 * bottom always resizes.
	 */
	private int usedHeight;

	private TestKeyBoardListener(Activity activity) {
		// Takes the first child of the content frame, so setContentView must run before this;
		// otherwise the child is null and init fails.
		content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static TestKeyBoardListener getInstance(Activity activity) {
		return new TestKeyBoardListener(activity);
	}

	public void init() {
		content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect frame = new Rect();
				content.getWindowVisibleDisplayFrame(frame);
				int height = frame.bottom;
				// Resizing causes another layout pass and another callback; this check ends that
				// loop once the height is settled. For example, a bottom of 1120 is applied once
				// and then ignored.
				if(height != usedHeight) {
					content.getLayoutParams().height = height;
					content.requestLayout();
					usedHeight = height;
				}
			}
		});
	}
}
