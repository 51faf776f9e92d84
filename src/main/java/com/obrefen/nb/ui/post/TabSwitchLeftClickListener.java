/*
 * Switches the fragment's tab switcher to adapter 0 when the left tab is clicked. It does nothing
 * if the switcher is not set.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class TabSwitchLeftClickListener implements View.OnClickListener {

	final CircleMainFragment_v2 fragment;

	TabSwitchLeftClickListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		if (fragment.tabSwitcher != null) {
			fragment.tabSwitcher.switchToAdapter(0);
		}
	}
}
