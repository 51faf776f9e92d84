/*
 * Blinks the shop fragment's two loading images when it receives messages with what code 3. The
 * fragment's frameIndex is the toggle, flipping between 0 and 1. Messages with any other code are
 * ignored.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShopBlinkHandler extends Handler {

    final ShopFragment fragment;

    ShopBlinkHandler(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 3:
            // With frameIndex 0 the left image shows and the index becomes 1; the next message
            // shows the right image and resets it to 0.
            if (fragment.frameIndex == 0) {
                fragment.loadingLeftImage.setVisibility(View.VISIBLE);
                fragment.loadingRightImage.setVisibility(View.GONE);
                fragment.frameIndex = 1;
            } else {
                fragment.loadingLeftImage.setVisibility(View.GONE);
                fragment.loadingRightImage.setVisibility(View.VISIBLE);
                fragment.frameIndex = 0;
            }
            break;
        }
    }
}
