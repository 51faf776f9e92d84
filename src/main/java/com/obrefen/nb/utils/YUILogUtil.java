/*
 * Thin wrappers over android.util.Log. "" + msg turns a null message into the text "null".
 */
package com.obrefen.nb.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class YUILogUtil {

	public static void error(String tag, String msg) {
		Log.e(tag, "" + msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, "" + msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, "" + msg);
	}

}
