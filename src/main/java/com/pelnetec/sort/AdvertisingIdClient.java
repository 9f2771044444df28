/*
 * Binds to the advertising-id service and waits on a one-slot queue for the binder that the
 * connection callback hands over. It then makes a single binder transaction for the id and always
 * unbinds afterwards. The request and reply parcels are recycled in finally blocks whether the
 * call succeeds or throws.
 */
package com.pelnetec.sort;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' advertising-id service over its binder.
 * Blocks, so it must not run on the main thread.
 */
public class AdvertisingIdClient {
	private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
	private static final String PACKAGE = "com.google.android.gms";
	private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
	private static final int GET_ID = 1;

	public static final class AdInfo {
		private final String advertisingId;

		AdInfo(String advertisingId) {
			this.advertisingId = advertisingId;
		}

		public String getId() {
			return advertisingId;
		}
	}

	/**
	 * Throws when called on the main thread, when the service is missing or does not connect in
	 * time, or when the call over the binder fails.
	 */
	public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
		// Service connection callbacks arrive on the main thread, so blocking that thread in the
		// poll below would wait for a callback that could never run.
		if(Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("Cannot be called from the main thread");
		}
		Intent intent = new Intent(ACTION).setPackage(PACKAGE);
		// Resolving first gives a clear IOException when no installed package offers the service,
		// before any binding is tried.
		if(context.getPackageManager().resolveService(intent, 0) == null) {
			throw new IOException("Google Play services advertising-id service is missing");
		}
		// Capacity 1 with offer means a second connection callback is dropped rather than blocking
		// the thread that delivers it.
		final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				if(service != null) {
					binders.offer(service);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		if(!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			throw new IOException("Google Play services advertising-id service can't be bound");
		}
		try {
			// Waits up to 10 seconds; null means the service never connected within that time.
			IBinder binder = binders.poll(10, TimeUnit.SECONDS);
			if(binder == null) {
				throw new IOException("Google Play services advertising-id service did not connect");
			}
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				// The token must match the descriptor that the remote side enforces, or the
				// transaction is rejected there.
				data.writeInterfaceToken(DESCRIPTOR);
				binder.transact(GET_ID, data, reply, 0);
				// Rethrows any exception the service wrote before the id is read; the id itself
				// may still be null.
				reply.readException();
				return new AdInfo(reply.readString());
			}
			finally {
				reply.recycle();
				data.recycle();
			}
		}
		finally {
			// Runs on every exit after a successful bind, including the timeout and a failed
			// transaction.
			context.unbindService(connection);
		}
	}
}
