/*
 * Stand-in for the Adjust SDK (attribution service): receives the Google advertising id.
 */
package com.adjust.sdk;

public interface OnDeviceIdsRead {
	void onGoogleAdIdRead(String googleAdId);
}
