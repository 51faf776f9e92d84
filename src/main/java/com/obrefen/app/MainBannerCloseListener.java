/*
 * Close button for the main screen's fuli hint layout. Setting it to GONE hides the layout and
 * frees its space.
 */
package com.obrefen.app;

import android.view.View;

class MainBannerCloseListener implements View.OnClickListener {
	final MainActivity activity;

	MainBannerCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.fuliNewHintLayout.setVisibility(View.GONE);
	}
}
