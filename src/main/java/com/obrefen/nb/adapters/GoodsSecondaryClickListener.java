/*
 * Relays a click on a goods item to the adapter's listener as a secondary click, using the
 * position fixed at construction; clicks are dropped while no listener is set.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class GoodsSecondaryClickListener implements View.OnClickListener {
    private final int position;
    final GoodsWaterfallAdapter adapter;

    GoodsSecondaryClickListener(GoodsWaterfallAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
        	adapter.listener.onSecondaryClick(position);
        }
    }
}
