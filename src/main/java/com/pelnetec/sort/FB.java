/*
 * Asks the Facebook Graph API, asynchronously, for the current user's profile and passes a JSON
 * string with id, name, email, access token and picture URL to Helper.facebookLoginResult.
 * SortJoin calls requestFBInfo after a successful Facebook login; a null response object, or one
 * without picture data, reports nothing.
 */
package com.pelnetec.sort;

import android.app.Activity;
import android.os.Bundle;

import com.common.Helper;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FB {
	public static void requestFBInfo() {
		Bundle bundle = new Bundle();
		bundle.putString("fields", "id,name,gender,picture,email");
		GraphRequest request = GraphRequest
				.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {
						if(object != null) {
							try {
								JSONObject result = new JSONObject();
								result.put("id", object.getString("id"));
								result.put("name", object.getString("name"));
								// optString yields an empty string when email is absent, unlike
								// getString above.
								result.put("email", object.optString("email"));
								result.put("token", AccessToken.getCurrentAccessToken().getToken());
								JSONObject picture = object.optJSONObject("picture");
								if(picture != null) {
									JSONObject data = picture.optJSONObject("data");
									if(data != null) {
										result.put("icon", data.getString("url"));
										Helper.facebookLoginResult(result.toString());
									}
								}
							}
							catch(JSONException e) {
								// getString throws when id, name or url is missing; the exception
								// is rethrown unchecked inside the callback.
								throw new RuntimeException(e);
							}
						}
					}
				});
		request.setParameters(bundle);
		request.executeAsync();
	}

	public void setAct(Activity act) {
		this.act = act;
	}

	private Activity act;
}
