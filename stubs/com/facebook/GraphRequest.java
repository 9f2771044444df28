/*
 * Stand-in for the Facebook SDK (sign-in and analytics service). The Graph API is not reached:
 * "me" is answered from the access token's profile, with the asked fields only ("email" only when
 * the token grants it, "picture" as {"data":{"url":...}}). The request is logged under "Facebook".
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/** Answers on the main thread; without a token the object is null. */
	public void executeAsync() {
		final String fields = parameters.getString("fields", "id,name");
		Log.i("Facebook", "GET me?fields=" + fields);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Without a token the response carries nothing, whereas the real request reports
				// the Graph API error in its response.
				callback.onCompleted(accessToken == null ? null : me(fields.split(",")), new GraphResponse());
			}
		});
	}

	private JSONObject me(String[] fields) {
		JSONObject me = new JSONObject();
		try {
			for(String field : fields) {
				if(!accessToken.profile.has(field) || field.equals("email") && !accessToken.permissions.contains("email")) {
					continue;
				}
				Object value = accessToken.profile.get(field);
				if(field.equals("picture")) {
					value = new JSONObject().put("data", new JSONObject().put("url", value));
				}
				me.put(field, value);
			}
		}
		catch(JSONException e) {
			throw new FacebookException(e.toString());
		}
		return me;
	}
}
