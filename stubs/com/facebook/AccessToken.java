/*
 * Stand-in for the Facebook SDK (sign-in and analytics service): the signed-in user's token, with
 * the permissions it grants and the profile that the login screen returned.
 */
package com.facebook;

import org.json.JSONObject;

import java.util.Set;

public class AccessToken {
	private static AccessToken current;

	private final String token;
	final Set<String> permissions;
	final JSONObject profile;

	public AccessToken(String token, Set<String> permissions, JSONObject profile) {
		this.token = token;
		this.permissions = permissions;
		this.profile = profile;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	/**
	 * Held in memory only; the real SDK also persists it across launches.
	 */
	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}

	public String getToken() {
		return token;
	}
}
