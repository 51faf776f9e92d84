/*
 * Click handler for a whole row: it forwards the row position captured at bind time to the
 * adapter's listener and does nothing when no listener is set.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class ItemClickListener3 implements View.OnClickListener {
	private final int position;
    final PostListAdapter2 adapter;

    ItemClickListener3(PostListAdapter2 adapter, int position) {
	    this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(position, view);
		}
    }

}
