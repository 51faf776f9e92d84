/*
 * Hides the fragment's recommend label layout with GONE, so it takes no space; the fragment is
 * reached through the action receiver's field.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

class HideViewRunnable implements Runnable {
	
	final RecommendedFragment.ActionReceiver owner;
	
	HideViewRunnable(RecommendedFragment.ActionReceiver actionReceiver) {
		this.owner = actionReceiver;
	}
	
	public void run() {
		owner.fragment.recommend4LabelLayout.setVisibility(View.GONE);
	}
}
