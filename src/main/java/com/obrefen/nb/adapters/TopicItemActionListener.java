/*
 * Passes a click on a topic row element to the adapter's listener as a user click, with the row
 * position and the clicked view; ignored without a listener.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class TopicItemActionListener implements View.OnClickListener {
    private final int position;
    final TopicMainAdapter_v2 adapter;

    TopicItemActionListener(TopicMainAdapter_v2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
        	adapter.listener.onUserClick(position,v);
        }
    }
}
