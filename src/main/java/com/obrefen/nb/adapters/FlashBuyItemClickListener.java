package com.obrefen.nb.adapters;

import android.view.View;

/**
 * Passes a tap on a flash-sale row to the adapter's item listener, if one is set, with the
 * position fixed when the row was bound.
 */
class FlashBuyItemClickListener implements View.OnClickListener {

    private final int position;
    final FlashBuyAdapter adapter;
    
    FlashBuyItemClickListener(FlashBuyAdapter adapter, int pos)
    {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemButtonClick(position, view);
        }
        return;
    }
}
