/*
 * Swaps the two loading images on each what 3 message, the code CircleListTimerTask sends, so
 * repeated ticks show the left and right images in turn. toggleState records which image is
 * showing.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CircleListToggleHandler extends Handler {
    final CircleListFragment fragment;

    CircleListToggleHandler(CircleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 3) {
            // State 0 shows the left image and moves to 1. Any other value shows the right image
            // and returns to 0.
            if (this.fragment.toggleState == 0) {
                this.fragment.loadingGifLeft.setVisibility(View.VISIBLE);
                this.fragment.loadingGifRight.setVisibility(View.GONE);
                this.fragment.toggleState = 1;
            } else {
                this.fragment.loadingGifLeft.setVisibility(View.GONE);
                this.fragment.loadingGifRight.setVisibility(View.VISIBLE);
                this.fragment.toggleState = 0;
            }
        }
    }
}
