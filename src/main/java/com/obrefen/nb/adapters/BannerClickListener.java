/*
 * Forwards a click on one banner page to the adapter's clickListener as onPageClick, using the
 * page position fixed at construction, and does nothing while no clickListener is set.
 */
package com.obrefen.nb.adapters;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final ProductBannerPageAdapter adapter;
    private final int position;

    /**
     * Constructor.
     */
    BannerClickListener(ProductBannerPageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onPageClick(position);
        }
    }
}
