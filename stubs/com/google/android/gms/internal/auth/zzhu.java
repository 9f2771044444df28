/*
 * Stand-in for a Google Play services internal: the converter that a byte[] flag is given.
 */
package com.google.android.gms.internal.auth;

public interface zzhu {
}
