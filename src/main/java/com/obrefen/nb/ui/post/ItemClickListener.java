/*
 * Passes a click on one BlackMemberAdapter row to the adapter's removeListener, using the position
 * fixed when this listener was created. Nothing happens if no listener is set.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final BlackMemberAdapter adapter;
	private final int position;

	ItemClickListener(BlackMemberAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.removeListener != null) {
			adapter.removeListener.onRemove(position, v);
		}
	}
}
