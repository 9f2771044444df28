/*
 * Each test starts SortJoin first, since the Helper calls act through the started activity. Each
 * test then checks a return value, the log lines a call leaves under a service's tag, or the state
 * recorded by Robolectric shadows.
 */
package com.pelnetec.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.common.Helper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.Arrays;
import java.util.Locale;

/** The Helper calls that Lua makes, each from a started SortJoin. */
public class HelperTest extends AppTest {
	@Test
	public void analyticsReachServices() {
		launch();
		// The uid appears as a separate userId line. A param with t 1 lands as level=3, and the
		// second event has no params, so its bundle is empty.
		Helper.firebaseReport("{\"uid\":\"u1\",\"eventName\":\"level_up\",\"params\":[{\"k\":\"level\",\"v\":3,\"t\":1}]}");
		Helper.firebaseReport("{\"eventName\":\"quit\"}");
		assertEquals("userId u1\nevent level_up Bundle[{level=3}]\nevent quit Bundle[{}]\n", log("FirebaseAnalytics"));
		Helper.fbReportCommon("{\"eventName\":\"open\",\"params\":[{\"k\":\"from\",\"v\":\"push\",\"t\":2}]}");
		// A report without an eventName logs nothing, which is why the expected Facebook log holds
		// only one event line.
		Helper.fbReportCommon("{\"params\":[]}");
		// Empty purchase JSON falls back to 0.1 USD in the expected log.
		Helper.reportPurchase("{}");
		Helper.reportPurchase("{\"amount\":4.99,\"cur\":\"INR\"}");
		assertEquals("deferred app link null\nevent open Bundle[{from=push}]\npurchase 0.1 USD Bundle[{}]\npurchase 4.99 INR Bundle[{}]\n",
				log("Facebook"));
	}

	@Test
	public void createBundleKeepsEachType() {
		// Type codes decide the stored type: 1 int (so "7" becomes 7), 2 string (so 8 becomes
		// "8"), 3 boolean, 4 float and 5 double. Unknown code 9 is dropped.
		Bundle bundle = Helper.createBundle("{\"params\":[{\"k\":\"i\",\"v\":\"7\",\"t\":1},{\"k\":\"s\",\"v\":8,\"t\":2},"
				+ "{\"k\":\"b\",\"v\":true,\"t\":3},{\"k\":\"f\",\"v\":0.1,\"t\":4},{\"k\":\"d\",\"v\":0.1,\"t\":5},{\"k\":\"x\",\"v\":1,\"t\":9}]}");
		assertEquals(7, bundle.get("i"));
		assertEquals("8", bundle.get("s"));
		assertEquals(true, bundle.get("b"));
		assertEquals(0.1f, bundle.get("f"));
		assertEquals(0.1d, bundle.get("d"));
		assertFalse(bundle.containsKey("x"));
		assertTrue(Helper.createBundle("{}").isEmpty());
		// Malformed JSON gives an empty bundle instead of throwing.
		assertTrue(Helper.createBundle("[").isEmpty());
	}

	@Test
	public void adjustEventsCarryRevenueAndParameters() {
		launch();
		Helper.trackEvent("t1");
		// Revenue is logged with INR as its currency.
		Helper.trackEventShop("t2", 99.5f);
		Helper.trackEventCallBack("t3", "{\"order\":12}");
		// JSON passed to trackEventCallBack goes into callback parameters and JSON passed to
		// trackEventThird goes into partner parameters. The empty string for t5 gives an empty
		// map.
		Helper.trackEventThird("t4", "{\"channel\":\"web\"}");
		Helper.trackEventThird("t5", "");
		assertEquals("event t1 callback {} partner {}\n"
				+ "event t2 revenue 99.5 INR callback {} partner {}\n"
				+ "event t3 callback {order=12} partner {}\n"
				+ "event t4 callback {} partner {channel=web}\n"
				+ "event t5 callback {} partner {}\n", log("Adjust"));
	}

	@Test
	public void appInfoComesFromManifest() {
		launch();
		assertEquals("1.0.1", Helper.getAppVersion());
		assertEquals("1.0.1", Helper.getVersionName());
		assertEquals("23101001", Helper.getVersionCode());
		assertEquals("Sort", Helper.getAppName());
		assertEquals("com.pelnetec.sort", Helper.getPackageName());
	}

	@Test
	public void deviceInfoAndMd5() {
		SortJoin activity = launch();
		// The id is written to secure settings before Helper reads it back.
		Settings.Secure.putString(activity.getContentResolver(), "android_id", "a1b2");
		assertEquals("a1b2", Helper.getAndroidID(activity));
		assertEquals(Build.MODEL, Helper.getModel());
		assertEquals(Build.BRAND + "," + Build.MODEL, Helper.getDeviceInfo());
		assertEquals(Build.VERSION.RELEASE, Helper.getAndroidSystemVersion());
		assertEquals(35, Helper.getOsVersion());
		// Bytes 0x00, 0x04, 0x09 and 0x08 keep their leading zero.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Helper.md5(""));
		// The unique id is the MD5 of these fields joined in exactly this order and ending with
		// the android id. Any change to the order or to a field gives a different id.
		String fields = Build.BOARD + Build.BRAND + Arrays.toString(Build.SUPPORTED_ABIS) + Build.DEVICE + Build.FINGERPRINT
				+ Build.HARDWARE + Build.ID + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.getRadioVersion() + "a1b2";
		assertEquals(Helper.md5(fields), Helper.getDeviceUniqueID());
		assertEquals(Helper.getDeviceUniqueID(), Helper.getUID());
		Locale.setDefault(new Locale("en", "US"));
		shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkCountryIso("in");
		// The order is default language, network country ISO, then default locale country, which
		// gives "en,in,US".
		assertEquals("en,in,US", Helper.getLanguAndCountry());
	}

	@Test
	public void otherAppsAndLinks() {
		SortJoin activity = launch();
		// With activity checking on, starting an intent that nothing resolves fails, so openURL
		// reports false.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertFalse(Helper.openURL("nothing://opens/this"));
		assertFalse(Helper.isAppInstalled("com.example.game"));
		assertFalse(Helper.isApplicationAvilible("com.example.game"));
		Helper.openOther("com.example.game");
		assertNull(shadowOf(activity).getNextStartedActivity());
		PackageInfo tool = new PackageInfo();
		tool.packageName = "com.example.tool";
		// A package installed without a launcher activity still opens nothing.
		shadowOf(activity.getPackageManager()).installPackage(tool);
		Helper.openOther("com.example.tool");
		assertNull(shadowOf(activity).getNextStartedActivity());

		ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// A launcher filter makes the package count as installed and lets openOther start its main
		// activity.
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
		IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
		links.addCategory(Intent.CATEGORY_DEFAULT);
		links.addDataScheme("examplegame");
		// A VIEW filter on the custom scheme lets openURL resolve the link.
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, links);
		assertTrue(Helper.isAppInstalled("com.example.game"));
		assertTrue(Helper.isApplicationAvilible("com.example.game"));
		Helper.openOther("com.example.game");
		assertEquals("com.example.game.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Helper.openURL("examplegame://level/3"));
	}

	@Test
	public void toastAndVibration() {
		SortJoin activity = launch();
		Helper.showNativeToast("Saved");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		Helper.shock();
		// shock is expected to vibrate for 200 ms.
		assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void initPermissionAsksOnlyWhenNotGranted() {
		SortJoin activity = launch();
		Helper.initPermission();
		// When the permission is not granted, the request goes to the activity with code 10002.
		assertEquals(10002, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		SortJoin granted = launch();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		Helper.initPermission();
		// The second launch becomes the activity that Helper uses, and with the permission granted
		// nothing is requested from it.
		assertNull(shadowOf(granted).getLastRequestedPermission());
	}

	@Test
	public void hiddenFolderPathAndTime() throws Exception {
		launch();
		assertEquals("", Helper.getHidePath());
		// With no hidden folder, the path is empty and the time is "0".
		assertEquals("0", Helper.getHidePathLastTime("game.apk"));
		File folder = new File(Environment.getExternalStorageDirectory(),
				"." + Base64.encodeToString("com.pelnetec.sort".getBytes(), Base64.NO_WRAP));
		assertTrue(folder.mkdirs());
		File apk = new File(folder, "game.apk");
		assertTrue(apk.createNewFile());
		assertTrue(apk.setLastModified(1700000123456L));
		assertEquals(folder.getAbsolutePath(), Helper.getHidePath());
		// The time is reported in seconds: 1700000123456 ms divided by 1000 gives 1700000123, and
		// the 456 ms are dropped.
		assertEquals("1700000123", Helper.getHidePathLastTime("game.apk"));
	}

	@Test
	public void networkAndWifiState() {
		SortJoin activity = launch();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// checkNetworkState gives 0 when a network is active and 1 when none is, while checkWifi
		// gives 1 only when wifi is connected.
		assertEquals(0, Helper.checkNetworkState());
		assertEquals(1, Helper.checkWifi());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertEquals(1, Helper.checkNetworkState());
		assertEquals(0, Helper.checkWifi());
	}

	@Test
	@SuppressWarnings("removal")
	public void exitAppFinishesAndEndsProcess() {
		SortJoin activity = launch();
		SecurityManager previous = System.getSecurityManager();
		// A security manager that throws on exit turns System.exit into a SecurityException
		// carrying the status. The empty checkPermission allows the previous manager to be
		// restored.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Helper.exitApp();
			throw new AssertionError("exitApp returned");
		}
		catch(SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		}
		finally {
			System.setSecurityManager(previous);
		}
		// The activity is already finishing when exit is reached.
		assertTrue(activity.isFinishing());
	}
}
