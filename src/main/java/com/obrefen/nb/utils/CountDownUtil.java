package com.obrefen.nb.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Time arithmetic and texts for the flash-buy count downs.
 */
public class CountDownUtil {

	private final Context context;

	public CountDownUtil(Context context) {
		this.context = context;
	}

	/** Whole seconds from one time in milliseconds to another. */
	public long secondsBetween(long fromTime, long toTime) {
		return (toTime - fromTime) / 1000;
	}

	/** "hh:mm:ss" for a number of seconds. */
	public String formatSeconds(int seconds) {
		int hours = seconds / 3600;
		int minutes = seconds % 3600 / 60;
		return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds % 60);
	}

	/** The time left, with days when there is a day or more: "剩余2天03:04:05". */
	public String formatTime(int seconds) {
		int days = seconds / 86400;
		String time = formatSeconds(seconds % 86400);
		return days > 0 ? "剩余" + days + "天" + time : "剩余" + time;
	}
}
