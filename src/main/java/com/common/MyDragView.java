/*
 * Attaches a caller-supplied view to an activity's decor view at a left/top margin and, when touch
 * is enabled, lets the user drag it around the screen. Builder collects the activity, view, size,
 * start position and touch flag. build runs createDragView, which rejects missing pieces before
 * the private constructor calls initDragView to read the screen and status-bar sizes and add the
 * view. onTouch then moves the view with layout() on each move, clamped to the screen and below
 * the status bar. On release it writes the new position into layout params so a later layout pass
 * keeps it.
 */
package com.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MyDragView implements View.OnTouchListener {
	public static class Builder {
		private Activity activity;
		private int defaultLeft;
		private int defaultTop;
		/**
		 * Compared with 1 in initDragView; any other value leaves the view without a touch
		 * listener.
		 */
		private int isTouchEnabled;
		/**
		 * Used as both width and height of the layout params.
		 */
		private int size;
		private View view;

		/**
		 * The size, WRAP_CONTENT by default, is used for both width and height. Touch is enabled by
		 * default.
		 */
		public Builder() {
			size = ViewGroup.LayoutParams.WRAP_CONTENT;
			defaultTop = 0;
			defaultLeft = 0;
			isTouchEnabled = 1;
		}

		public MyDragView.Builder setActivity(Activity activity) {
			this.activity = activity;
			return this;
		}

		/**
		 * Throws NullPointerException when the activity or view was never set.
		 */
		public MyDragView build() {
			return MyDragView.createDragView(this);
		}

		public MyDragView.Builder setDefaultLeft(int defaultLeft) {
			this.defaultLeft = defaultLeft;
			return this;
		}

		public MyDragView.Builder setDefaultTop(int defaultTop) {
			this.defaultTop = defaultTop;
			return this;
		}

		public MyDragView.Builder setSize(int size) {
			this.size = size;
			return this;
		}

		public MyDragView.Builder setTouchEnabled(int isTouchEnabled) {
			this.isTouchEnabled = isTouchEnabled;
			return this;
		}

		public MyDragView.Builder setView(View view) {
			this.view = view;
			return this;
		}
	}

	/**
	 * Stays 0 when the status_bar_height resource is not found, so the top clamp in onTouch
	 * becomes 2 pixels.
	 */
	private int mStatusBarHeight;
	/**
	 * Raw screen coordinates of the previous event; each move adds the difference since that
	 * event, not since the press.
	 */
	private int mLastX;
	private int mLastY;
	private Builder mBuilder;
	/**
	 * Right and bottom limits while dragging; they stay 0 if initDragView returns before reading
	 * the display metrics.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	/**
	 * Returned from every onTouch call: false after a press, true once a release lands more than 5
	 * pixels from the press.
	 */
	private boolean mTouchResult;
	/**
	 * Press position, compared with the release position to tell a drag from a tap.
	 */
	private int mStartX;
	private int mStartY;

	private MyDragView(Builder builder) {
		mTouchResult = false;
		mBuilder = builder;
		this.initDragView();
	}

	/**
	 * Callers here pass 0 for right and bottom, so the position comes from the left and top
	 * margins alone.
	 */
	private FrameLayout.LayoutParams createLayoutParams(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.mBuilder.size,
				this.mBuilder.size);
		params.setMargins(left, top, right, bottom);
		return params;
	}

	private static MyDragView createDragView(Builder builder) {
		if(builder == null) {
			throw new NullPointerException("the param builder is null when execute method createDragView");
		}

		if(builder.activity == null) {
			throw new NullPointerException("the activity is null");
		}

		if(builder.view == null) {
			throw new NullPointerException("the view is null");
		}

		return new MyDragView(builder);
	}

	@SuppressLint("NewApi") private void initDragView() {
		if(this.getActivity() == null) {
			throw new NullPointerException("the activity is null");
		}

		if(this.mBuilder.view == null) {
			throw new NullPointerException("the dragView is null");
		}

		// A destroyed activity returns here before anything is measured or added, so the view is
		// never attached and gets no listener.
		if(this.mBuilder.activity.isDestroyed()) {
			return;
		}

		if(this.getActivity().getSystemService(Context.WINDOW_SERVICE) != null) {
			DisplayMetrics displayMetrics = this.getActivity().getResources().getDisplayMetrics();
			this.mScreenWidth = displayMetrics.widthPixels;
			this.mScreenHeight = displayMetrics.heightPixels;
		}

		// getIdentifier returns 0 when the platform has no dimension by this name.
		int statusBarId = this.getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
		if(statusBarId > 0) {
			this.mStatusBarHeight = this.getActivity().getResources().getDimensionPixelSize(statusBarId);
		}

		FrameLayout.LayoutParams params = this.createLayoutParams(this.mBuilder.defaultLeft, this.mBuilder.defaultTop, 0,
				0);
		((FrameLayout)this.getActivity().getWindow().getDecorView()).addView(this.getDragView(), params);
		if(this.mBuilder.isTouchEnabled == 1) {
			this.getDragView().setOnTouchListener(this);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
			// The start point is kept so the release can tell a drag from a tap.
			case MotionEvent.ACTION_DOWN: {
				// Reset on each press so the press itself is not consumed and the view's own touch
				// handling still sees it.
				this.mTouchResult = false;
				this.mLastX = ((int)event.getRawX());
				this.mStartX = this.mLastX;
				this.mLastY = ((int)event.getRawY());
				this.mStartY = this.mLastY;
				break;
			}
			case MotionEvent.ACTION_UP: {
				// layout() in ACTION_MOVE only lasts until the next layout pass; writing the final
				// left and top into the margins makes the position stick.
				view.setLayoutParams(this
						.createLayoutParams(view.getLeft(), view.getTop(), 0, 0));
				float rawX = event.getRawX();
				float rawY = event.getRawY();
				// A movement beyond the threshold counts as a drag and consumes the touch
				if(Math.abs(rawX - this.mStartX) > 5.0F || Math.abs(rawY - this.mStartY) > 5.0F) {
					// Example: press at x=100 and release at x=104 with the same y stays a tap;
					// release at x=106 is a drag.
					this.mTouchResult = true;
				}

				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int deltaX = ((int)event.getRawX()) - this.mLastX;
				int deltaY = ((int)event.getRawY()) - this.mLastY;
				// Example: view at left 50, finger moved from raw x 200 to 230, so left becomes
				// 80.
				int left = view.getLeft() + deltaX;
				if(left < 0) {
					left = 0;
				}

				// If the right edge passes the screen width, the view is pinned flush against the
				// right edge.
				int right = left + view.getWidth();
				if(right > this.mScreenWidth) {
					left = this.mScreenWidth - view.getWidth();
					right = this.mScreenWidth;
				}

				int top = view.getTop() + deltaY;
				// Keeps the top 2 pixels below the status bar, e.g. 63 + 2 = 65 with a 63-pixel
				// bar.
				if(top < this.mStatusBarHeight + 2) {
					top = this.mStatusBarHeight + 2;
				}

				int bottom = view.getHeight() + top;
				// Past the bottom of the screen, the view is pinned flush against the bottom edge.
				if(bottom > this.mScreenHeight) {
					top = this.mScreenHeight - view.getHeight();
					bottom = this.mScreenHeight;
				}

				view.layout(left, top, right, bottom);
				// Stored after each move so the next delta is measured from this event.
				this.mLastX = ((int)event.getRawX());
				this.mLastY = ((int)event.getRawY());
				break;
			}
			default: {
				break;
			}
		}

		// Returning true consumes the event, so a drag's release is not also handled as a tap;
		// moves return the value set at the press, false.
		return this.mTouchResult;
	}

	public Activity getActivity() {
		return this.mBuilder.activity;
	}

	public View getDragView() {
		return this.mBuilder.view;
	}
}
