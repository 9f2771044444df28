/*
 * Checks that this zzcy reports its flag name through zzc, and that zza turns Base64 text into the
 * bytes held by zzhr, or gives null when the text is not valid Base64.
 */
package com.google.android.gms.internal.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzcyTest {
	@Test
	public void decodesBase64FlagValueOrGivesNull() {
		zzcy flag = new zzcy(new zzcz(), "ignored", null, false, null, null);
		assertEquals("getTokenRefactor__blocked_packages", flag.zzc());
		assertArrayEquals("com.a,com.b".getBytes(), ((zzhr) flag.zza("Y29tLmEsY29tLmI")).zza);
		assertNull(flag.zza("not*base64"));
	}
}
