/*
 * String helpers: an emptiness test, conversion of any object to text, a polynomial string hash,
 * and two ways to join a map into comma-separated key=value pairs, one URL-encoding each side.
 */
package com.ut.a.device;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class StringUtils {

	public static boolean isEmpty(final String str) {
		if (str == null || str.length() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Null becomes the empty string; any other object yields its usual text form, e.g. Integer 42
	 * gives "42" and Boolean true gives "true".
	 */
	public static String asString(final Object uo) {
		if (uo != null) {
			if (uo instanceof String) {
				return ((String) uo).toString();
			} else if (uo instanceof Integer) {
				return ((Integer) uo).intValue() + "";
			} else if (uo instanceof Long) {
				return ((Long) uo).longValue() + "";
			} else if (uo instanceof Double) {
				return ((Double) uo).doubleValue() + "";
			} else if (uo instanceof Float) {
				return ((Float) uo).floatValue() + "";
			} else if (uo instanceof Short) {
				return ((Short) uo).shortValue() + "";
			} else if (uo instanceof Byte) {
				return ((Byte) uo).byteValue() + "";
			} else if (uo instanceof Boolean) {
				return ((Boolean) uo).toString();
			} else if (uo instanceof Character) {
				return ((Character) uo).toString();
			} else {
				return uo.toString();
			}
		} else {
			return "";
		}
	}

	/**
	 * Same 31-multiplier polynomial as String.hashCode, with int overflow wrapping; for "ab" it is
	 * 31*97+98 = 3105, and an empty string gives 0.
	 */
	public static int stringHash(final String str) {
		int h = 0;
		if (str.length() > 0) {
			final char val[] = str.toCharArray();
			for (int i = 0; i < val.length; i++) {
				h = 31 * h + val[i];
			}
		}
		return h;
	}

	/**
	 * Pairs follow the map's iteration order, so a HashMap gives no fixed order; {a=1,b=2} may
	 * yield "a=1,b=2". A null map gives null, an empty map an empty string.
	 */
	public static String joinParams(final Map<String, String> map) {
		if (map != null) {
			StringBuffer sb = new StringBuffer();
			boolean empty = true;
			String value, key;
			for (Map.Entry<String, String> entry : map.entrySet()) {
				value = StringUtils.asString(entry.getValue());
				key = StringUtils.asString(entry.getKey());
				if (value != null && key != null) {
					if (empty) {
						sb.append(key + "=" + value);
						empty = false;
					} else {
						sb.append(",").append(key + "=" + value);
					}
				}
			}
			return sb.toString();
		}
		return null;
	}

	public static String joinEncodedParams(final Map<String, String> map) {
		if (map != null) {
			StringBuffer sb = new StringBuffer();
			boolean empty = true;
			String value, key;
			for (Map.Entry<String, String> entry : map.entrySet()) {
				value = StringUtils.asString(entry.getValue());
				key = StringUtils.asString(entry.getKey());
				if (value != null && key != null) {
					if (empty) {
						try {
							// Keys and values are encoded as UTF-8 form data, so a space becomes +
							// and an = or , inside them becomes %3D or %2C, keeping the separators
							// unambiguous.
							sb.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
							empty = false;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						try {
							sb.append(",").append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return sb.toString();
		}
		return null;
	}

}
