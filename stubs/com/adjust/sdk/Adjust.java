/*
 * Stand-in for the Adjust SDK (attribution service). Events are logged under "Adjust", as the
 * service would receive them. The Google advertising id is read from Play services through the
 * app's AdvertisingIdClient; the Adjust id is made once per install and kept in preferences.
 */
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelnetec.sort.AdvertisingIdClient;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.UUID;

public class Adjust {
	public static void trackEvent(AdjustEvent event) {
		StringBuilder sb = new StringBuilder("event ").append(event.eventToken);
		if(event.revenue != null) {
			sb.append(" revenue ").append(event.revenue).append(' ').append(event.currency);
		}
		Log.i("Adjust", sb.append(" callback ").append(event.callbackParameters)
				.append(" partner ").append(event.partnerParameters).toString());
	}

	/**
	 * This never returns null here, unlike the real SDK, which gives null until its servers have
	 * assigned the id.
	 */
	public static synchronized String getAdid() {
		SharedPreferences preferences = Cocos2dxActivity.getContext().getSharedPreferences("adjust", Context.MODE_PRIVATE);
		String adid = preferences.getString("adid", null);
		if(adid == null) {
			adid = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("adid", adid).commit();
		}
		return adid;
	}

	/** Reads the id off the main thread and answers on it; null when it can't be read. */
	public static void getGoogleAdId(final Context context, final OnDeviceIdsRead onDeviceIdsRead) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String id;
				try {
					id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
				}
				catch(Exception e) {
					id = null;
				}
				final String googleAdId = id;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						onDeviceIdsRead.onGoogleAdIdRead(googleAdId);
					}
				});
			}
		}).start();
	}
}
