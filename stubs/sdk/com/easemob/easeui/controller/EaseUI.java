// Stand-in for Easemob EaseUI (not served by any registry here): keeps the app's context.
package com.easemob.easeui.controller;

import android.content.Context;

public class EaseUI {

	private static final EaseUI INSTANCE = new EaseUI();

	private Context appContext;

	public static EaseUI getInstance() {
		return INSTANCE;
	}

	public synchronized boolean init(Context context) {
		appContext = context;
		return true;
	}

	public Context getContext() {
		return appContext;
	}
}
