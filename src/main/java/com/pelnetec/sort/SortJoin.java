/*
 * Main Cocos2d-x activity that sets up immersive full screen, clipboard access, Firebase Analytics
 * and Facebook and Google sign-in, and relays login and permission outcomes to Helper. onCreate
 * wires these up in order and, until a value is stored, fetches the Play install referrer and
 * Facebook deferred app-link data, caching them in this activity's private preferences under
 * gp_sou and fb_sou. Login results return through onActivityResult: Facebook ones via
 * callbackManager, Google ones via googleSignInResult. The clipboard manager is static, so
 * clipSetString needs an onCreate to have run first.
 */
package com.pelnetec.sort;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.common.Helper;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class SortJoin extends Cocos2dxActivity implements EasyPermissions.PermissionCallbacks {
	/**
	 * Stores text as a plain-text clip; needs myClipboard, which onCreate sets. Always returns
	 * true.
	 */
	public static boolean clipSetString(String text) {
		myClip = ClipData.newPlainText("text", text);
		myClipboard.setPrimaryClip(myClip);
		return true;
	}

	/**
	 * The referrer arrives on the listener; the connection is ended in both the OK branch and the
	 * other branch.
	 */
	private void getInsInfoFromGp() {
		try {
			InstallReferrerClient mInstallReferrerClient = InstallReferrerClient.newBuilder(getContext()).build();
			mInstallReferrerClient.startConnection(new InstallReferrerStateListener() {
				@Override
				public void onInstallReferrerServiceDisconnected() {
				}

				@Override
				public void onInstallReferrerSetupFinished(int responseCode) {
					// A code other than OK stores nothing.
					if(responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
						if(mInstallReferrerClient != null) {
							try {
								ReferrerDetails ird = mInstallReferrerClient.getInstallReferrer();
								String referrer = ird.getInstallReferrer();
								if(!TextUtils.isEmpty(referrer)) {
									// These preferences belong to this activity only. commit
									// writes synchronously.
									SortJoin.this.getPreferences(MODE_PRIVATE).edit()
											.putString("gp_sou", referrer).commit();
								}
							}
							catch(Exception e) {
							}
							finally {
								mInstallReferrerClient.endConnection();
							}
						}
					}
					else if(mInstallReferrerClient != null) {
						mInstallReferrerClient.endConnection();
					}

				}
			});
		}
		catch(Exception e) {
		}
	}

	/**
	 * Success and failure both reach Helper.googleLoginResult, told apart by code: 0 with profile
	 * fields, or -1 with the ApiException text and status code.
	 */
	private void googleSignInResult(Task<GoogleSignInAccount> task) {
		try {
			GoogleSignInAccount account = task.getResult(ApiException.class);
			try {
				JSONObject object = new JSONObject();
				object.put("code", 0);
				// Any of these getters can return null; JSONObject.put with a null value removes
				// the key, so such a field is left out of the JSON.
				object.put("id", account.getId());
				object.put("token", account.getIdToken());
				object.put("email", account.getEmail());
				object.put("name", account.getDisplayName());
				object.put("icon", account.getPhotoUrl());
				object.put("givenName", account.getGivenName());
				object.put("familyName", account.getFamilyName());
				object.put("authCode", account.getServerAuthCode());
				Helper.googleLoginResult(object.toString());
			}
			catch(JSONException e) {
				throw new RuntimeException(e);
			}
		}
		catch(ApiException e) {
			JSONObject object = new JSONObject();
			try {
				object.put("code", -1);
				object.put("msg", e.toString());
				object.put("statusCode", e.getStatusCode());
				Helper.googleLoginResult(object.toString());
			}
			catch(Exception ignored) {
			}

		}
	}

	/**
	 * A non-empty target URI is stored as fb_sou; a null result or any exception stores nothing.
	 */
	private void getInsInfoFromFb() {
		AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
			@Override
			public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
				try {
					if(appLinkData != null && appLinkData.getTargetUri() != null &&
							!TextUtils.isEmpty(appLinkData.getTargetUri().toString())) {
						SharedPreferences.Editor editor = SortJoin.this.getPreferences(MODE_PRIVATE).edit();
						editor.putString("fb_sou", appLinkData.getTargetUri().toString());
						editor.commit();
					}
				}
				catch(Exception e) {
				}
			}
		});
	}

	// Immersive sticky full screen: hides navigation and status bars
	public static void hideBottomUI(View view) {
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	/**
	 * Returns the first clip item's text, or an empty string when there is no clip or anything
	 * throws, including an item whose text is null.
	 */
	public String clipGetString() {
		String text = "";
		try {
			ClipData primaryClip = myClipboard.getPrimaryClip();
			if(primaryClip == null) {
				return "";
			}
			ClipData.Item item = primaryClip.getItemAt(0);
			if(item != null) {
				return item.getText().toString();
			}
		}
		catch(Exception e) {

		}
		return text;
	}

	/**
	 * The result comes back in onActivityResult under CODE_SIGN_IN.
	 */
	public void googleLogin() {
		startActivityForResult(mGoogleSignInClient.getSignInIntent(), CODE_SIGN_IN);
	}

	/**
	 * Completion is ignored, so Helper is not told of the logout.
	 */
	public void googleLogout() {
		mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded first so the Facebook callbacks registered in onCreate receive login results.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled Google sign-in reports nothing to Helper.
		if(requestCode == CODE_SIGN_IN && resultCode != RESULT_CANCELED) {
			googleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An existing task was brought to the front; drop this duplicate instance
		if((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// Returning before setup keeps this instance out of NewActivityCollector and
			// Helper.mContext.
			finish();
			return;
		}

		NewActivityCollector.addActivity(this);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Static context for Helper; set only by instances that pass the duplicate check above.
		Helper.mContext = this;
		// Whenever the system bars reappear, the immersive flags are applied again.
		this.getWindow().getDecorView()
				.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						SortJoin.hideBottomUI(SortJoin.this.getWindow().getDecorView());
					}
				});
		SortJoin.hideBottomUI(this.getWindow().getDecorView());
		myClipboard = (ClipboardManager)this.getSystemService(CLIPBOARD_SERVICE);
		// A gameString extra is copied to the clipboard; onNewIntent does the same for later
		// intents.
		String gameString = this.getIntent().getStringExtra("gameString");
		if(gameString != null) {
			SortJoin.clipSetString(gameString);
		}

		SharedPreferences preferences = this.getPreferences(MODE_PRIVATE);
		// Each lookup runs only while its preference is empty, so once a value is stored it is not
		// fetched again.
		if(TextUtils.isEmpty(preferences.getString("gp_sou", ""))) {
			this.getInsInfoFromGp();
		}

		if(TextUtils.isEmpty(preferences.getString("fb_sou", ""))) {
			this.getInsInfoFromFb();
		}

		this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		this.callbackManager = CallbackManager.Factory.create();
		// Codes sent to Helper.facebookLoginResult are -2 for cancel and -1 for error; success
		// fetches the profile through FB.requestFBInfo instead.
		LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult> () {
			@Override
			public void onCancel() {
				LoggerUtils.Log("MainActivity", "login canceled.");
				JSONObject object = new JSONObject();
				try {
					object.put("code", -2);
					object.put("msg", "cancel.");
					Helper.facebookLoginResult(object.toString());
				}
				catch(Exception ignored) {
				}
			}

			@Override
			public void onError(FacebookException error) {
				LoggerUtils.Log("MainActivity", error.toString());
				JSONObject object = new JSONObject();
				try {
					object.put("code", -1);
					object.put("msg", error.toString());
					Helper.facebookLoginResult(object.toString());
				}
				catch(Exception ignored) {
				}
			}

			@Override
			public void onSuccess(LoginResult loginResult) {
				FB.requestFBInfo();
			}
		});
		// Requests email, id, profile and an ID token for the server_client_id string; that token
		// is what googleSignInResult sends as token.
		this.mGoogleSignInClient = GoogleSignIn.getClient(this,
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
						.requestId().requestIdToken(this.getString(R.string.server_client_id)).requestProfile().build());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this intent rather than the one that started the
		// activity.
		this.setIntent(intent);
		String gameString = this.getIntent().getStringExtra("gameString");
		if(gameString != null) {
			SortJoin.clipSetString(gameString);
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// Both permission callbacks forward the request code and permission list to Helper
		// unchanged.
		Helper.onPermissionsDenied(requestCode, perms);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		Helper.onPermissionsGranted(requestCode, perms);
	}

	public void revokeGoogleAccess() {
		// The completion result is ignored.
		mGoogleSignInClient.revokeAccess().addOnCompleteListener(this, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {

			}
		});
	}

	/**
	 * Request code matched in onActivityResult to pick out the Google sign-in result.
	 */
	private static final int CODE_SIGN_IN = 1001;

	public final String TAG = "MainActivity";
	/**
	 * Static and shared across instances; replaced in each onCreate that passes the duplicate
	 * check.
	 */
	private static ClipboardManager myClipboard;
	private static ClipData myClip;
	private CallbackManager callbackManager;

	public static String gpChannel = "";
	private GoogleSignInClient mGoogleSignInClient;
	public FirebaseAnalytics mFirebaseAnalytics;
	public static Dialog splash;
}
