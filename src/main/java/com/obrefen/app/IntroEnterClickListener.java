/*
 * Enter button on the intro screen. It opens MainActivity, finishes the intro activity and then
 * clears the first-launch flag.
 */
package com.obrefen.app;

import android.content.Intent;
import android.view.View;

import com.obrefen.nb.utils.PreferenceStore;

class IntroEnterClickListener implements View.OnClickListener {
	final IntroActivity.IntroOwner owner;

	IntroEnterClickListener(IntroActivity.IntroOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, MainActivity.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
		// finish() does not end this method, so the flag is still written after it.
		PreferenceStore.setFirstLaunch(owner.activity, false);
	}
}
