/*
 * Stand-in for Google Sign-In (sign-in service). The sign-in screen's result Intent carries the
 * account as string extras ("id", "idToken", "email", "displayName", "photoUrl", "givenName",
 * "familyName", "serverAuthCode"); without "id" the sign-in failed with the int extra "statusCode"
 * (8, internal error, when absent).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
	private static final int INTERNAL_ERROR = 8;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient(options);
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		if(data == null || data.getStringExtra("id") == null) {
			int statusCode = data == null ? INTERNAL_ERROR : data.getIntExtra("statusCode", INTERNAL_ERROR);
			return new Task<GoogleSignInAccount>(null, new ApiException(statusCode));
		}
		return new Task<GoogleSignInAccount>(new GoogleSignInAccount(data.getExtras()), null);
	}
}
