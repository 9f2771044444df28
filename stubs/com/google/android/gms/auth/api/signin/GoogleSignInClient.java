/*
 * Stand-in for Google Sign-In (sign-in service). The sign-in screen is an Intent with action
 * com.google.android.gms.auth.GOOGLE_SIGN_IN and extra "serverClientId"; sign-out and revoke are
 * logged under "GoogleSignIn" and complete at once.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

	private final GoogleSignInOptions options;

	GoogleSignInClient(GoogleSignInOptions options) {
		this.options = options;
	}

	public Intent getSignInIntent() {
		return new Intent(ACTION_SIGN_IN).putExtra("serverClientId", options.serverClientId);
	}

	public Task<Void> signOut() {
		Log.i("GoogleSignIn", "signOut");
		return new Task<Void>(null, null);
	}

	public Task<Void> revokeAccess() {
		Log.i("GoogleSignIn", "revokeAccess");
		return new Task<Void>(null, null);
	}
}
