/*
 * Stand-in for the Facebook SDK (sign-in and analytics service): a successful login.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
	private final AccessToken accessToken;

	LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}
}
