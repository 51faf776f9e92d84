/*
 * Close button for the chicken hint layout on the main screen. Setting it to GONE hides the layout
 * and removes its space.
 */
package com.obrefen.app;

import android.view.View;

class MainSecondCloseListener implements View.OnClickListener {
	final MainActivity activity;

	MainSecondCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.chickenNewHintLayout.setVisibility(View.GONE);
	}
}
