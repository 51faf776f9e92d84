package com.obrefen.nb.utils;

import android.app.Activity;

/**
 * Helper kept by MyOrderActivity; it calls none of its members.
 */
public class ActivityHelper {

	final Activity activity;

	public ActivityHelper(Activity activity) {
		this.activity = activity;
	}
}
