// Stand-in for Umeng analytics (not served by any registry here): records nothing.
package com.umeng.analytics;

import java.util.Map;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
	}
}
