/*
 * Skip button on the guide screen. It records that the first launch is over, opens MainActivity
 * and finishes the guide activity reached through its owner.
 */
package com.obrefen.app;

import android.content.Intent;
import android.view.View;

import com.obrefen.nb.utils.PreferenceStore;

class GuideSkipClickListener implements View.OnClickListener {
	final GuideActivity.GuideOwner owner;

	GuideSkipClickListener(GuideActivity.GuideOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PreferenceStore.setFirstLaunch(owner.activity, false);
		Intent intent = new Intent(owner.activity, MainActivity.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}

}
