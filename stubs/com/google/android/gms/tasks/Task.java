/*
 * Stand-in for Google Play services Tasks (with the sign-in stand-in): a task that has already
 * completed, with a result or a failure.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
	private final TResult result;
	private final Exception exception;

	public Task(TResult result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	/** Throws the failure when it is of the given type. */
	public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
		if(exceptionType.isInstance(exception)) {
			throw exceptionType.cast(exception);
		}
		if(exception != null) {
			// Other failures come wrapped in IllegalStateException, where the real Task throws
			// RuntimeExecutionException.
			throw new IllegalStateException(exception);
		}
		return result;
	}

	/** The listener runs on the activity's UI thread. */
	public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(Task.this);
			}
		});
		return this;
	}
}
