/*
 * Stand-in for the Facebook SDK (sign-in and analytics service): routes an activity result to the
 * callback registered for its request code.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public interface ResultHandler {
		void onActivityResult(int resultCode, Intent data);
	}

	private final Map<Integer, ResultHandler> handlers = new HashMap<Integer, ResultHandler>();

	public void registerCallback(int requestCode, ResultHandler handler) {
		handlers.put(requestCode, handler);
	}

	/** Returns false for a request code that no callback was registered for. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultHandler handler = handlers.get(requestCode);
		if(handler == null) {
			return false;
		}
		handler.onActivityResult(resultCode, data);
		return true;
	}
}
