// Stand-in for UT analytics (Alibaba user tracking; not served by any registry here): Base64 of its device id, through
// Android's Base64 (the flags are Android's: 2 = NO_WRAP).
package com.ut.a.device;

import android.util.Base64;

public class Base64Codec {

	public static String encodeToString(byte[] input, int flags) {
		return Base64.encodeToString(input, flags);
	}

	public static byte[] encode(byte[] input, int flags) {
		return Base64.encode(input, flags);
	}

	public static byte[] decode(byte[] input, int flags) {
		return Base64.decode(input, flags);
	}
}
