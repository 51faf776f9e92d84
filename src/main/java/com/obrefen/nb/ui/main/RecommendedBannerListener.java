/*
 * Forwards a banner page click to the fragment, passing the clicked page index and a fixed second
 * argument of 1.
 */
package com.obrefen.nb.ui.main;

import com.obrefen.nb.adapters.BannerPageAdapter;

class RecommendedBannerListener implements BannerPageAdapter.PageClickListener {
    final RecommendedFragment fragment;

    RecommendedBannerListener(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageClick(int i) {
        fragment.openBannerTarget(i, 1);
    }
}
