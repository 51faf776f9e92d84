/*
 * Forwards a view click to the adapter's listener as a follow click for the row position fixed at
 * construction.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class AdapterItemClickListener implements View.OnClickListener {
    final RankListAdapter adapter;

    private final int position;

    AdapterItemClickListener(RankListAdapter rank, int pos) {
        adapter = rank;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the click is dropped.
        if (adapter.listener != null) {
            adapter.listener.onFollowClick(position, view);
        }
    }
}
