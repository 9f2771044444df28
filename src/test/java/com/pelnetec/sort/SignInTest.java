/*
 * Sign-in flows started through Helper. Each test answers the login screen that SortJoin started
 * for a result with a prepared intent, then reads the JSON that Lua received for the callback id.
 */
package com.pelnetec.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.common.Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class SignInTest extends AppTest {
	private static Intent facebookUser() {
		// These extras stand in for the profile returned by the Facebook login screen.
		return new Intent().putExtra("token", "fb-token").putExtra("id", "10").putExtra("name", "Ann")
				.putExtra("email", "ann@example.com").putExtra("picture", "https://example.com/ann.png");
	}

	private static void answerLastScreen(Activity activity, int resultCode, Intent data) {
		ShadowActivity shadow = shadowOf(activity);
		// Delivers the result to the activity started for a result, then idles so that callbacks
		// posted to the main looper run.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void facebookLoginGivesProfileToLua() throws Exception {
		SortJoin activity = launch();
		// Requesting email puts "email" ahead of "public_profile" in the permissions.
		Helper.facebookLogin("{\"getEmail\":1}", 5);
		Intent screen = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(Arrays.asList("email", "public_profile"), screen.getStringArrayListExtra("permissions"));
		answerLastScreen(activity, Activity.RESULT_OK, facebookUser());
		JSONObject reply = new JSONObject(lua(5));
		assertEquals("10", reply.getString("id"));
		assertEquals("Ann", reply.getString("name"));
		assertEquals("ann@example.com", reply.getString("email"));
		assertEquals("fb-token", reply.getString("token"));
		// The picture extra is reported as icon.
		assertEquals("https://example.com/ann.png", reply.getString("icon"));
		// After replying, the callback id is released, and that release is logged as the last Lua
		// line.
		assertTrue(log("Lua").endsWith("release 5\n"));
	}

	@Test
	public void facebookEmailOnlyWhenAskedAndPictureNeeded() throws Exception {
		SortJoin activity = launch();
		// Text that is not JSON is treated as not asking for email, so the reply's email is an
		// empty string.
		Helper.facebookLogin("not json", 6);
		assertEquals(Arrays.asList("public_profile"),
				shadowOf(activity).peekNextStartedActivityForResult().intent.getStringArrayListExtra("permissions"));
		answerLastScreen(activity, Activity.RESULT_OK, facebookUser());
		assertEquals("", new JSONObject(lua(6)).getString("email"));

		Helper.facebookLogin("{}", 7);
		Intent noPicture = facebookUser();
		noPicture.removeExtra("picture");
		answerLastScreen(activity, Activity.RESULT_OK, noPicture);
		// Without a picture, Lua gets no reply for this id.
		assertNull(lua(7));
	}

	@Test
	public void facebookCancelAndErrorReachLua() throws Exception {
		SortJoin activity = launch();
		Helper.facebookLogin("{}", 8);
		answerLastScreen(activity, Activity.RESULT_CANCELED, null);
		// A cancel gives code -2, while an error extra gives code -1 with the exception's text.
		assertEquals("{\"code\":-2,\"msg\":\"cancel.\"}", lua(8));

		Helper.facebookLogin("{}", 9);
		answerLastScreen(activity, Activity.RESULT_OK, new Intent().putExtra("error", "network down"));
		JSONObject reply = new JSONObject(lua(9));
		assertEquals(-1, reply.getInt("code"));
		assertEquals("com.facebook.FacebookException: network down", reply.getString("msg"));
	}

	@Test
	public void googleLoginGivesAccountToLua() throws Exception {
		SortJoin activity = launch();
		Helper.googleLogin("{}", 11);
		ShadowActivity.IntentForResult screen = shadowOf(activity).peekNextStartedActivityForResult();
		// The Google screen uses request code 1001 and takes its server client id from the string
		// resource.
		assertEquals(1001, screen.requestCode);
		assertEquals(activity.getString(R.string.server_client_id), screen.intent.getStringExtra("serverClientId"));
		answerLastScreen(activity, Activity.RESULT_OK, new Intent().putExtra("id", "g1").putExtra("idToken", "jwt")
				.putExtra("email", "bo@example.com").putExtra("displayName", "Bo Li").putExtra("givenName", "Bo")
				.putExtra("familyName", "Li").putExtra("photoUrl", "https://example.com/bo.png").putExtra("serverAuthCode", "code"));
		JSONObject reply = new JSONObject(lua(11));
		assertEquals(0, reply.getInt("code"));
		assertEquals("g1", reply.getString("id"));
		assertEquals("jwt", reply.getString("token"));
		assertEquals("bo@example.com", reply.getString("email"));
		assertEquals("Bo Li", reply.getString("name"));
		assertEquals("https://example.com/bo.png", reply.getString("icon"));
		assertEquals("Bo", reply.getString("givenName"));
		assertEquals("Li", reply.getString("familyName"));
		assertEquals("code", reply.getString("authCode"));
	}

	@Test
	public void googleFailureReachesLuaAndCancelDoesNot() throws Exception {
		SortJoin activity = launch();
		Helper.googleLogin("{}", 12);
		answerLastScreen(activity, Activity.RESULT_CANCELED, null);
		// A cancelled Google sign-in sends nothing to Lua.
		assertNull(lua(12));
		Helper.googleLogin("{}", 13);
		answerLastScreen(activity, Activity.RESULT_OK, new Intent().putExtra("statusCode", 7));
		JSONObject reply = new JSONObject(lua(13));
		assertEquals(-1, reply.getInt("code"));
		assertEquals(7, reply.getInt("statusCode"));
		// A status code in the result gives code -1, the same statusCode, and the ApiException
		// text as msg.
		assertTrue(reply.getString("msg").startsWith("com.google.android.gms.common.api.ApiException"));
	}

	@Test
	public void googleLogoutAndRevokeReachClient() {
		launch();
		Helper.googleLogout();
		Helper.revokeGoogleAccess();
		// The client log shows sign-out and revoke in the order they were called.
		assertEquals("signOut\nrevokeAccess\n", log("GoogleSignIn"));
	}
}
