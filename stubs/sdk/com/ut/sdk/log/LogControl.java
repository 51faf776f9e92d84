// Stand-in for UT analytics (Alibaba user tracking; not served by any registry here): logs to the Android log when debug is on.
package com.ut.sdk.log;

import android.util.Log;

public class LogControl {

	private static boolean debug;

	public static void log(int level, String tag, String message) {
		if (debug) {
			Log.println(Math.max(Log.VERBOSE, level), tag, message);
		}
	}

	public static void setChannel(String channel) {
	}

	public static void enableDebug(boolean enable) {
		debug = true;
	}

	public static void disableDebug(boolean disable) {
		debug = false;
	}
}
