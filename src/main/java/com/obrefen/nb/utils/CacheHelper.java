package com.obrefen.nb.utils;

import android.content.Context;

/**
 * Helper kept by PostFragment; it calls none of its members.
 */
public class CacheHelper {

	final Context context;

	public CacheHelper(Context context) {
		this.context = context;
	}
}
