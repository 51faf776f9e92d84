/*
 * Clears SettingActivity's loggingIn flag when the dialog is cancelled, so chat login callbacks
 * still pending then ignore their results.
 */
package com.obrefen.nb.ui.me;

import android.content.DialogInterface;

 class SettingCancelListener implements DialogInterface.OnCancelListener {
	final SettingActivity activity;

	SettingCancelListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		this.activity.loggingIn = false;
	}
}
