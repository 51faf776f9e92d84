/*
 * Saves the cache-over-WiFi switch state in PreferenceStore whenever the user toggles it, using
 * the activity as the context.
 */
package com.obrefen.nb.ui.me;

import android.widget.CompoundButton;

import com.obrefen.nb.utils.PreferenceStore;

 class CacheWifiSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	CacheWifiSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		// Both branches store the new checked value, so the stored flag always matches the switch.
		if (isChecked) {
			PreferenceStore.setCacheWifi(this.activity, true);
			return;
		}
		PreferenceStore.setCacheWifi(this.activity, false);
	}
}
