/*
 * Click listener holding MainActivity whose handler takes no action.
 */
package com.obrefen.app;

import android.view.View;

class MainEmptyClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainEmptyClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
