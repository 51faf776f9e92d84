/*
 * Alternates two frames of the fragment's loading animation: each message with what 3 shows one of
 * gifLeft and gifRight and hides the other, then flips frameIndex so that the next message shows
 * the other frame.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FollowToggleHandler extends Handler{
    final FollowFragment fragment;

    FollowToggleHandler(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            if (fragment.frameIndex == 0) {
                fragment.gifLeft.setVisibility(View.VISIBLE);
                fragment.gifRight.setVisibility(View.GONE);
                fragment.frameIndex = 1;
            } else {
                fragment.gifLeft.setVisibility(View.GONE);
                fragment.gifRight.setVisibility(View.VISIBLE);
                fragment.frameIndex = 0;
            }
        }

    }
}
