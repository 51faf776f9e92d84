/*
 * Parses the time, takes the seconds since then and returns the first label whose limit it is
 * under. The hour and yesterday cases also compare calendar days.
 */
package com.obrefen.nb.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a "yyyy-MM-dd HH:mm:ss" time relative to now: 刚刚, N分钟前, N小时前,
 * 昨天 HH:mm, or the date.
 */
public class FormatTimeUtil {

	private final Context context;

	public FormatTimeUtil(Context context) {
		this.context = context;
	}

	public String formatRelativeTime(String time) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (ParseException e) {
			// Text that cannot be parsed is returned unchanged.
			return time;
		}
		long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
		// A future time gives negative seconds and also shows 刚刚.
		if (seconds < 60) {
			return "刚刚";
		}
		if (seconds < 3600) {
			return seconds / 60 + "分钟前";
		}
		Calendar today = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		// Hours are shown only within the same day. At 01:30, a time of 23:00 the day before is
		// 9000 seconds old, but it falls to the yesterday case and gives 昨天 23:00.
		if (seconds < 86400 && today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
			return seconds / 3600 + "小时前";
		}
		today.add(Calendar.DAY_OF_YEAR, -1);
		if (today.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}
}
