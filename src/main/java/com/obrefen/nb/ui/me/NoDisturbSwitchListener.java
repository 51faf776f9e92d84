/*
 * Saves the receive-push switch in PreferenceStore and sets the push agent's no-disturb mode to
 * match the new state.
 */
package com.obrefen.nb.ui.me;

import android.widget.CompoundButton;

import com.obrefen.nb.utils.PreferenceStore;

class NoDisturbSwitchListener implements
		CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	NoDisturbSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		if (isChecked) {
			PreferenceStore.setReceivePush(this.activity, true);
			// The checked case passes all zeros; the unchecked case below passes 23 as the third
			// argument, the only value that differs between the two.
			this.activity.pushAgent.setNoDisturbMode(0, 0, 0, 0);
			return;
		}
		PreferenceStore.setReceivePush(this.activity, false);
		this.activity.pushAgent.setNoDisturbMode(0, 0, 23, 0);
	}
}
