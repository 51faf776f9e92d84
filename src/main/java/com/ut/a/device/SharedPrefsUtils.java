/*
 * Saves preference edits with the asynchronous apply on API level 9 and above, and falls back to
 * the blocking commit on older platforms.
 */
package com.ut.a.device;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import com.ut.sdk.log.LogControl;

public class SharedPrefsUtils {
	@TargetApi(9)
	private static void applyEditor(SharedPreferences.Editor editor) {
		editor.apply();
	}

	public static void fastCommit(SharedPreferences.Editor editor) {
		LogControl.log(2, "4.3.8 cacheLog [fastCommit]", "");
		if (editor == null){
			return;
		}

		if (Build.VERSION.SDK_INT >= 9) {
			applyEditor(editor);
		} else {
			editor.commit();
		}
	}
}
