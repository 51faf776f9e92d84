package com.obrefen.nb.adapters;

import android.view.View;

class FlashBuyItemClickListener implements View.OnClickListener {

    private final int position;
    final FlashBuyAdapter adapter;
    
    FlashBuyItemClickListener(FlashBuyAdapter flashbuyadapter, int pos)
    {
        adapter = flashbuyadapter;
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
