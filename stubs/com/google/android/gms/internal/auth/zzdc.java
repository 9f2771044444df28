/*
 * Stand-in for a Google Play services internal: the base of a flag, with its source, name and
 * default value; zza converts a stored value.
 */
package com.google.android.gms.internal.auth;

abstract class zzdc {
	final zzcz source;
	private final String name;
	final Object defaultValue;

	zzdc(zzcz source, String name, Object defaultValue, boolean flag, Object extra) {
		this.source = source;
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public abstract Object zza(Object value);

	final String zzc() {
		return name;
	}
}
