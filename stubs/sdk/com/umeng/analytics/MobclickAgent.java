// Stand-in for Umeng analytics (not served by any registry here): records nothing.
package com.umeng.analytics;

import java.util.Map;

import android.content.Context;

public class MobclickAgent {

	/** onResume (obfuscated name). */
	public static void b(Context context) {
	}

	/** onPause (obfuscated name). */
	public static void a(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** onEvent without a map (obfuscated name). */
	public static void b(Context context, String eventId) {
	}

	/** onEvent with a map (obfuscated name). */
	public static void a(Context context, String eventId, Map<String, String> map) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
	}
}
