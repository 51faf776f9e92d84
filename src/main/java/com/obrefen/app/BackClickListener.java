/*
 * Click handler that forwards every click to the image activity's back method.
 */
package com.obrefen.app;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final NetImageActivity activity;

	BackClickListener(NetImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
