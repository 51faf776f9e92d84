/*
 * Forwards a click on one banner page to the adapter's page-click callback, passing the page index
 * captured when this listener was built.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class BannerClickListener2 implements View.OnClickListener {
    private final int position;
    final BannerPageAdapter adapter;

    BannerClickListener2(BannerPageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The callback is optional, so a click with no listener set is ignored.
        if(adapter.clickListener != null){
        	adapter.clickListener.onPageClick(position);
        }
    }
}
