/*
 * Forwards a view click to the adapter's listener as an avatar click, carrying the row position
 * given at construction.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class AdapterSecondaryClickListener implements View.OnClickListener {

    private final int position;
    final RankListAdapter adapter;

    /**
     * The position is final, so it never follows later row moves.
     */
    AdapterSecondaryClickListener(RankListAdapter rankListAdapter, int pos) {
        adapter = rankListAdapter;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onAvatarClick(position, view);
        }
    }
}
