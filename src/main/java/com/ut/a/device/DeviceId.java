/*
 * Returns a device id and a subscriber id, each cached Base64-encoded in the private "UTCommon"
 * preferences. Each getter returns a non-empty cached value first, otherwise asks
 * TelephonyManager, falls back to generateId, and writes the result back so later calls with a
 * context return the same value.
 */
package com.ut.a.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class DeviceId {
    
    /**
     * One generator shared by all generateId calls.
     */
    private static final Random random = new Random();

	// 16 bytes built from seconds, nano time and two random ints
	public static final String generateId() {
		int iTime = (int) (System.currentTimeMillis() / 1000);
		// The cast keeps only the low 32 bits of nanoTime.
		int iNano = (int) System.nanoTime();
		int iRandom1 = random.nextInt();
		int iRandom2 = random.nextInt();
		byte[] buf1 = ByteUtils.intToBytes(iTime);
		byte[] buf2 = ByteUtils.intToBytes(iNano);
        byte[] buf3 = ByteUtils.intToBytes(iRandom1);
        byte[] buf4 = ByteUtils.intToBytes(iRandom2);
        // Layout is seconds in bytes 0-3, nano bits in 4-7 and the two random ints in 8-15; 16
        // bytes encode to 24 Base64 characters, with no line break under NO_WRAP.
        byte[] buf = new byte[16];
        System.arraycopy(buf1, 0, buf, 0, 4);
        System.arraycopy(buf2, 0, buf, 4, 4);
        System.arraycopy(buf3, 0, buf, 8, 4);
        System.arraycopy(buf4, 0, buf, 12, 4);
		String id = Base64.encodeToString(buf, Base64.NO_WRAP);
		return id;
	}

	public static String getDeviceId(final Context context) {
		String id = null;
		if (context != null) {
			try {
				SharedPreferences sharedPref = context.getSharedPreferences("UTCommon", Context.MODE_PRIVATE);
				// The empty default makes a missing key fall through to the TelephonyManager
				// lookup.
				String cached = sharedPref.getString("_ie", "");
				if (!StringUtils.isEmpty(cached)) {
					String decoded = new String(Base64.decode(cached.getBytes(), Base64.NO_WRAP), "UTF-8");
					if (!StringUtils.isEmpty(decoded)) {
						return decoded;
					}
				}
			} catch (Exception e) {
			}
			// Errors while reading or decoding the cache are swallowed above, so a corrupt entry
			// counts as absent.
			try {
				String deviceIdTemp = null;
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					deviceIdTemp = tm.getDeviceId();
				}
				id = deviceIdTemp;
				
			} catch (Exception ex) {
			}
		}
		// Without a context or a telephony value, a generated id is used; with a null context it
		// is never stored, so each call yields a new one.
		if (StringUtils.isEmpty(id)) {
			id = generateId();
		}
		if (context != null) {
			try {
				SharedPreferences sharedPref = context.getSharedPreferences("UTCommon", Context.MODE_PRIVATE);
				SharedPreferences.Editor edt = sharedPref.edit();
				edt.putString("_ie", new String(Base64.encode(id.getBytes("UTF-8"), Base64.NO_WRAP)));
				edt.commit();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return id;

	}

	/**
	 * Same flow as getDeviceId, but with key "_is" and the subscriber id.
	 */
	public static String getImsi(final Context context) {
		String id = null;
		if (context != null) {
			try {
				SharedPreferences sharedPref = context.getSharedPreferences("UTCommon", Context.MODE_PRIVATE);
				String cached = sharedPref.getString("_is", "");
				if (!StringUtils.isEmpty(cached)) {
					String decoded = new String(Base64.decode(cached.getBytes(), Base64.NO_WRAP), "UTF-8");
					if (!StringUtils.isEmpty(decoded)) {
						return decoded;
					}
				}
			} catch (Exception e) {
			}
			try {
				String subscriberId = null;
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					subscriberId = tm.getSubscriberId();
				}
				id = subscriberId;				
			} catch (Exception ex) {
			}
		}
		if (StringUtils.isEmpty(id)) {
			id = generateId();
		}
		if (context != null) {
			try {
				SharedPreferences sharedPref = context.getSharedPreferences("UTCommon", Context.MODE_PRIVATE);
				SharedPreferences.Editor edt = sharedPref.edit();
				edt.putString("_is", new String(Base64.encode(id.getBytes("UTF-8"), Base64.NO_WRAP)));
				edt.commit();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return id;
	}
}
