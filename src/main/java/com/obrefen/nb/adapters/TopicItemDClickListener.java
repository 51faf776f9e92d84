/*
 * Forwards a click to the owning CircleManageAdapter's listener through onItemClick3 with the row
 * position captured at creation, and does nothing when no listener is set.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class TopicItemDClickListener implements View.OnClickListener {
    final CircleManageAdapter owner;
    private final int position;

    TopicItemDClickListener(CircleManageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemClick3(position, v);
        }
    }
}
