/*
 * Stand-in for a Google Play services internal: a message decoded from a flag's bytes.
 */
package com.google.android.gms.internal.auth;

import java.io.IOException;

public final class zzhr {
	final byte[] zza;

	private zzhr(byte[] bytes) {
		this.zza = bytes;
	}

	public static zzhr zzk(byte[] bytes) throws IOException {
		return new zzhr(bytes);
	}
}
