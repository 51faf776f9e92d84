/*
 * Forwards a share tap to the GoodListAdapter's ActionListener, with the row position fixed at
 * bind time and the tapped view, and ignores the tap while no listener is set.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final GoodListAdapter adapter;

    private final int position;

    ShareClickListener(GoodListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onShareClick(position, v);
        }
    }
}
