// Stand-in for UT analytics (Alibaba user tracking; not served by any registry here): byte helpers of its device id.
package com.ut.a.device;

public class ByteUtils {

	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
