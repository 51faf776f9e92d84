/*
 * Keeps one process-wide instance that reads and writes the current user name in the private
 * saveInfo preferences file. init must run before getInstance, which returns null until then.
 * Later init calls are ignored, so the Context from the first call is the one used.
 */
package com.obrefen.nb.ui.me;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存当前环信用户名（DemoModel 使用）
 */
public class UserPreferences {
	private static final String PREFERENCE_NAME = "saveInfo";
	private static final String KEY_CURRENT_USERNAME = "SHARED_KEY_CURRENTUSER_USERNAME";
	private static UserPreferences instance;
	private static SharedPreferences preferences;

	private UserPreferences(Context context) {
		preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new UserPreferences(context);
		}
	}

	public static synchronized UserPreferences getInstance() {
		return instance;
	}

	public void setCurrentUsername(String username) {
		// commit writes synchronously, so the value is stored by the time this returns.
		preferences.edit().putString(KEY_CURRENT_USERNAME, username).commit();
	}

	public void removeCurrentUsername(String username) {
		preferences.edit().remove(KEY_CURRENT_USERNAME).commit();
	}

	public String getCurrentUsername() {
		return preferences.getString(KEY_CURRENT_USERNAME, null);
	}
}
