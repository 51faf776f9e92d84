/*
 * Dialog button handler that dismisses the dialog and then opens the system wireless settings
 * screen, using the context supplied at construction to start it.
 */
package com.obrefen.nb.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NetworkSettingsListener implements DialogInterface.OnClickListener {

	private final Context context;

	NetworkSettingsListener(Context myActivity) {
		this.context = myActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(intent);
	}
}
