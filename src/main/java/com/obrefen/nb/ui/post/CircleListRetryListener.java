/*
 * Retry button on the timeout view. It restarts from page 1 with firstLoad set, swaps the timeout
 * view for the loading view, starts the loading timer and reloads the circles.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class CircleListRetryListener implements View.OnClickListener {
    final CircleListFragment fragment;

    CircleListRetryListener(CircleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.firstLoad = true;
        this.fragment.page = 1;
        this.fragment.timeoutLayout.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.VISIBLE);
        this.fragment.startTimer();
        this.fragment.loadCircles();
    }
}
