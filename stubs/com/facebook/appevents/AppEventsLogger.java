/*
 * Stand-in for the Facebook SDK (sign-in and analytics service): events and purchases are logged
 * under "Facebook", as the service would receive them.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
	/**
	 * The context is not used; the real logger reads the app id from it.
	 */
	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.i("Facebook", "event " + eventName + " " + parameters);
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
		Log.i("Facebook", "purchase " + purchaseAmount + " " + currency.getCurrencyCode() + " " + parameters);
	}
}
