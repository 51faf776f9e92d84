/*
 * On click, moves PostFragment's list back to its first row by calling setSelection(0) on the
 * inner list view.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class BackToTopClickListener implements View.OnClickListener {

	final PostFragment fragment;

	BackToTopClickListener(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listView.getRefreshableView().setSelection(0);
	}
}
