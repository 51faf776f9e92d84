/*
 * Forwards a click on a list row's attention control to the adapter's listener, along with the row
 * position captured when this listener was made.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

 class AttentionClickListener implements View.OnClickListener {
	final FollowingListAdapter adapter;
	private final int position;

	AttentionClickListener(FollowingListAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		if (this.adapter.listener != null)
			this.adapter.listener.onAttentionClick(this.position, view);
	}
}
