/*
 * Stand-in for the Facebook SDK (sign-in and analytics service): a successful login. Its token is
 * the current access token.
 */
package com.facebook.login;

public class LoginResult {
	LoginResult() {
	}
}
