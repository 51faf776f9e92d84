/*
 * A second MainActivity click listener whose handler also takes no action.
 */
package com.obrefen.app;

import android.view.View;

class MainEmptyClickListenerTwo implements View.OnClickListener {
	final MainActivity activity;

	MainEmptyClickListenerTwo(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
