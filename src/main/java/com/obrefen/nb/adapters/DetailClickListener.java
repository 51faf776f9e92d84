/*
 * On click, passes the good captured at bind time to the GoodListAdapter's ActionListener as
 * onBuyClick, and does nothing while no listener is set.
 */
package com.obrefen.nb.adapters;

import android.view.View;

import com.obrefen.nb.dtos.GoodDTO;

class DetailClickListener implements View.OnClickListener {
    final GoodListAdapter adapter;

    private final GoodDTO good;

    DetailClickListener(GoodListAdapter adapter, GoodDTO good) {
        this.adapter = adapter;
        this.good = good;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onBuyClick(good);
        }
    }
}
