// Stand-in for Umeng push (not served by any registry here): the device token is made on this machine
// (a random id kept in the app's preferences), "" until push is enabled.
package com.umeng.message;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class UmengRegistrar {

	private static final String PREFS = "umeng_push_stand_in";
	private static final String KEY = "device_token";

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY, "");
	}

	static String register(Context context) {
		String token = getRegistrationId(context);
		if (token.length() == 0) {
			token = UUID.randomUUID().toString().replace("-", "") + "local";
			prefs(context).edit().putString(KEY, token).commit();
		}
		return token;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
