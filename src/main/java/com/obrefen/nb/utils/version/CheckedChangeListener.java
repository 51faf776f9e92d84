/*
 * Stores or removes the ignored version code in the common preferences as the box is checked or
 * unchecked.
 */
package com.obrefen.nb.utils.version;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.obrefen.nb.utils.PreferenceStore;

/**
 * “忽略该版本”勾选：记下被忽略的版本号
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final UpdateActivity activity;

	CheckedChangeListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = PreferenceStore.getCommonPreferences(activity).edit();
		if (isChecked) {
			// Saves the activity's version code as it is at the moment of checking.
			editor.putString("ignore_version_code", activity.versionCode);
		} else {
			editor.remove("ignore_version_code");
		}
		// commit writes synchronously.
		editor.commit();
	}
}
