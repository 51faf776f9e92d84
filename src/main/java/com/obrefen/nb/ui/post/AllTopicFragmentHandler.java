/*
 * Alternates two views of an AllTopicFragment_v2 on each message with code 3, which gives a
 * two-frame animation; the fragment's frameIndex records which frame comes next, and all other
 * codes are ignored.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AllTopicFragmentHandler extends Handler {
    final AllTopicFragment_v2 fragment;

    AllTopicFragmentHandler(AllTopicFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 3) {
            // When frameIndex is 0, gifLeft is shown and the index flips to 1; the next message
            // shows gifRight and flips it back to 0.
            if (this.fragment.frameIndex == 0) {
                this.fragment.gifLeft.setVisibility(View.VISIBLE);
                this.fragment.gifRight.setVisibility(View.GONE);
                this.fragment.frameIndex = 1;
            } else {
                this.fragment.gifLeft.setVisibility(View.GONE);
                this.fragment.gifRight.setVisibility(View.VISIBLE);
                this.fragment.frameIndex = 0;
            }
        }
    }
}
