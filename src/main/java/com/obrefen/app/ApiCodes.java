/*
 * Integer result codes compared against the code parsed from server responses, where 200 means
 * success.
 */
package com.obrefen.app;

public class ApiCodes {
	public static final int SUCCESS = 200;
	public static final int FAILURE = -1;
	public static final int CODE_2001 = 2001;
	public static final int CODE_2002 = 2002;
	public static final int CODE_2003 = 2003;
	public static final int CODE_1013 = 1013;
	public static final int CODE_1104 = 1104;
	/**
	 * This holds the same value as CODE_2002, and CODE_2001_B matches CODE_2001, so such pairs
	 * cannot both be case labels in one switch.
	 */
	public static final int CODE_2002_B = 2002;
	public static final int CODE_2001_B = 2001;
	public static final int CODE_NO_MORE_DATA = 2005;
}
