/*
 * Stand-in for a Google Play services internal: the source that a flag is read from.
 */
package com.google.android.gms.internal.auth;

public class zzcz {
}
