/*
 * Passes a click on a topic row element to the adapter's listener as a circle click, with the row
 * position and the clicked view; ignored without a listener.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class TopicItemOtherClickListener implements View.OnClickListener {
    private final int position;
    final TopicMainAdapter_v2 adapter;

    TopicItemOtherClickListener(TopicMainAdapter_v2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
        	adapter.listener.onCircleClick(position,v);
        }
    }
}
