/*
 * Click handler on the intro's last page. Only when currentPage equals 3 does it open
 * MainActivity, finish the intro and clear the first-launch flag; on any other page the click does
 * nothing.
 */
package com.obrefen.app;

import android.content.Intent;
import android.view.View;

import com.obrefen.nb.utils.PreferenceStore;

class IntroLastPageClickListener implements View.OnClickListener {
	final IntroActivity.IntroOwner owner;

	IntroLastPageClickListener(IntroActivity.IntroOwner owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity.currentPage == 3) {
			Intent intent = new Intent(owner.activity, MainActivity.class);
			owner.activity.startActivity(intent);
			owner.activity.finish();
			PreferenceStore.setFirstLaunch(owner.activity, false);
		}
	}
}
