/*
 * Registers fake Play services and Play Store services with the package manager, then launches
 * SortJoin and checks what reaches Lua or Helper's stored install sources. The values are read
 * from the binders registered here, so registration must happen before the launch or call that
 * fetches them.
 */
package com.pelnetec.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.common.Helper;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Advertising ids and install sources, read from the Play services and Play Store services. */
public class InstallSourcesTest extends AppTest {
	/** Registers a service that binds by this intent and answers with this binder. */
	private static void registerService(Intent intent, ComponentName component, IBinder binder) {
		Application app = RuntimeEnvironment.getApplication();
		// Registering the component, an action filter and a bind answer lets resolveService find
		// the service and bindService return this binder.
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
		shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(intent.getAction()));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
	}

	private static void registerPlayServicesAdId(final String id) {
		registerService(new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
				new ComponentName("com.google.android.gms", "AdvertisingIdService"), new Binder() {
					@Override
					protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
						// This enforces the same descriptor that AdvertisingIdClient writes. The
						// id is returned only for transaction code 1.
						data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
						reply.writeNoException();
						reply.writeString(code == 1 ? id : null);
						return true;
					}
				});
	}

	private static int[] registerPlayStoreReferrer(final String referrer) {
		PackageInfo playStore = new PackageInfo();
		playStore.packageName = "com.android.vending";
		// The Play Store package is installed with this version code so that it counts as present.
		playStore.setLongVersionCode(80837300);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
		ComponentName component = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
		// A one-element array lets the anonymous stub count calls, because a captured local must
		// be effectively final.
		final int[] calls = new int[1];
		registerService(new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component),
				component, new IGetInstallReferrerService.Stub() {
					@Override
					public Bundle c(Bundle request) {
						calls[0]++;
						Bundle details = new Bundle();
						details.putString("install_referrer", referrer);
						return details;
					}
				});
		return calls;
	}

	@Test
	public void advertisingIdsReachLua() throws Exception {
		registerPlayServicesAdId("38400000-8cf0-11bd-b23e-10b96e40000d");
		// The service is registered before launch, so the background fetch finds it.
		launch();
		// The JSON reply reaches Lua callback 3 from another thread, so awaitLua keeps pumping the
		// main looper until it arrives.
		Helper.getAdverId(3);
		assertEquals("{\"advertisingId\":\"38400000-8cf0-11bd-b23e-10b96e40000d\"}", awaitLua(3));
		Helper.getGoogleAdId(4);
		assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", awaitLua(4));
		String adid = Helper.getAdId();
		assertNotNull(adid);
		// Repeated calls must return the same id.
		assertEquals(adid, Helper.getAdId());
	}

	@Test
	public void missingPlayServicesGivesEmptyJson() throws Exception {
		launch();
		Helper.getAdverId(3);
		assertEquals("{}", awaitLua(3));
		Helper.getGoogleAdId(4);
		// Without Play services, the JSON call gives "{}" while the plain call passes the text
		// "null".
		assertEquals("null", awaitLua(4));
	}

	@Test
	public void installSourcesAreKeptAndFetchedOnce() {
		int[] referrerCalls = registerPlayStoreReferrer("utm_source=ads");
		// The launch intent's data uri is kept as the Facebook install source.
		launch(launcherIntent().setData(Uri.parse("https://example.com/invite?c=7")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=ads", Helper.getInsInfoFromGp());
		assertEquals("https://example.com/invite?c=7", Helper.getInsInfoFromFb());

		launch();
		shadowOf(Looper.getMainLooper()).idle();
		// The second launch reuses the kept referrer, so the service was called only once.
		assertEquals(1, referrerCalls[0]);
		// The Facebook log holds a single line, and it carries the kept link.
		assertEquals("deferred app link https://example.com/invite?c=7\n", log("Facebook"));
	}

	@Test
	public void missingPlayStoreOrEmptyReferrerKeepsNothing() {
		launch();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", Helper.getInsInfoFromGp());
		assertEquals("", Helper.getInsInfoFromFb());

		int[] referrerCalls = registerPlayStoreReferrer("");
		launch();
		shadowOf(Looper.getMainLooper()).idle();
		launch();
		shadowOf(Looper.getMainLooper()).idle();
		// An empty referrer is not kept, so each launch asks again and the service is called
		// twice.
		assertEquals(2, referrerCalls[0]);
		assertEquals("", Helper.getInsInfoFromGp());
	}
}
