/*
 * Stand-in for the Facebook SDK (sign-in and analytics service). Login starts a login screen
 * (action com.facebook.login.LOGIN, extra "permissions") for result. Its result Intent gives the
 * answer: OK with extra "token" signs in, and its other string extras ("id", "name", "email",
 * "picture", ...) are the user's profile; extra "error" fails with that message; RESULT_CANCELED
 * cancels.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
	public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
	public static final int REQUEST_CODE = 0xFB01;

	private static LoginManager instance;

	private final HashSet<String> askedPermissions = new HashSet<String>();

	public static synchronized LoginManager getInstance() {
		if(instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		askedPermissions.clear();
		askedPermissions.addAll(permissions);
		Log.i("Facebook", "login asks " + permissions);
		activity.startActivityForResult(new Intent(ACTION_LOGIN)
				.putStringArrayListExtra("permissions", new ArrayList<String>(permissions)), REQUEST_CODE);
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				Bundle extras = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
				if(extras.getString("error") != null) {
					callback.onError(new FacebookException(extras.getString("error")));
				}
				else if(resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				}
				else if(extras.getString("token") == null) {
					callback.onError(new FacebookException("Login returned no access token"));
				}
				else {
					JSONObject profile = new JSONObject();
					try {
						for(String key : extras.keySet()) {
							if(!key.equals("token") && extras.get(key) instanceof String) {
								profile.put(key, extras.getString(key));
							}
						}
					}
					catch(JSONException e) {
						callback.onError(new FacebookException(e.toString()));
						return;
					}
					// Every asked permission counts as granted; the real SDK keeps only those the
					// user allowed and lists the rest as declined.
					AccessToken token = new AccessToken(extras.getString("token"), new HashSet<String>(askedPermissions), profile);
					AccessToken.setCurrentAccessToken(token);
					callback.onSuccess(new LoginResult());
				}
			}
		});
	}
}
