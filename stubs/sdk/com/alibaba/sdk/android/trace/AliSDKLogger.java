// Stand-in for Alibaba Baichuan trade (not served by any registry here): logs to the Android log.
package com.alibaba.sdk.android.trace;

import android.util.Log;

import com.alibaba.sdk.android.message.Message;

public class AliSDKLogger {

	public static void log(String tag, Message message) {
		Log.w(tag, message.code + " " + message.message);
	}

	public static void log(String tag, Message message, Throwable throwable) {
		Log.w(tag, message.code + " " + message.message, throwable);
	}
}
