/*
 * Subclass of zzdc built with a fixed name; its zza decodes a Base64 string value (no padding, no
 * wrap) and hands the bytes to zzhr.zzk.
 */
package com.google.android.gms.internal.auth;

import android.util.Base64;

import java.io.IOException;

final class zzcy extends zzdc {
	final zzhu zza;

	public zzcy(zzcz source, String name, Object defaultValue, boolean flag, zzhu converter, byte[] extra) {
		super(source, "getTokenRefactor__blocked_packages", defaultValue, true, null);
		this.zza = converter;
	}

	@Override
	public final Object zza(Object value) {
		try {
			// Input that fails to decode yields null.
			return zzhr.zzk(Base64.decode((String) value, Base64.NO_PADDING | Base64.NO_WRAP));
		}
		catch(IOException | IllegalArgumentException e) {
			return null;
		}
	}
}
