/*
 * Forwards a click to the owning CircleManageAdapter's listener as an exit event with the row
 * position captured at creation, and does nothing when no listener is set.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class TopicItemCClickListener implements View.OnClickListener {
    final CircleManageAdapter owner;
    private final int position;

    TopicItemCClickListener(CircleManageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onExitClick(position, v);
        }
    }
}
