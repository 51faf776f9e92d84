/*
 * Skip button on the intro screen. It turns off the show-intro preference instead of the
 * first-launch flag, then opens MainActivity and finishes the intro.
 */
package com.obrefen.app;

import android.content.Intent;
import android.view.View;

import com.obrefen.nb.utils.PreferenceStore;

class IntroSkipClickListener implements View.OnClickListener {
	final IntroActivity activity;

	IntroSkipClickListener(IntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		PreferenceStore.setShowIntro(activity, false);
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
