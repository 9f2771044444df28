/*
 * Stand-in for the Facebook SDK (sign-in and analytics service). The deferred app link is the
 * link (data Uri) of the Intent that launched the activity; without one the answer is null.
 */
package com.facebook.applinks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class AppLinkData {
	public interface CompletionHandler {
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	private final Uri targetUri;

	private AppLinkData(Uri targetUri) {
		this.targetUri = targetUri;
	}

	public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
		Uri link = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
		Log.i("Facebook", "deferred app link " + link);
		// Answers at once; the real SDK queries its server, answering on a background thread.
		completionHandler.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData(link));
	}

	public Uri getTargetUri() {
		return targetUri;
	}
}
