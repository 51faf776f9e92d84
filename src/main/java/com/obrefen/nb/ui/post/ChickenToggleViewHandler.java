/*
 * Swaps the visibility of two loading images each time a message with what 3 arrives, keeping the
 * activity's frameIndex as the shared toggle state; other message codes are ignored.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ChickenToggleViewHandler extends Handler {
    final ChickenPeopleActivity activity;

    ChickenToggleViewHandler(ChickenPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 3) {
            // frameIndex 0 shows the left image and sets 1, and the next message shows the right
            // image and sets 0. Nothing here posts another message, so the images alternate only
            // while such messages keep arriving.
            if (activity.frameIndex == 0) {
                activity.leftLoadingImage.setVisibility(View.VISIBLE);
                activity.rightLoadingImage.setVisibility(View.GONE);
                activity.frameIndex = 1;
            } else {
                activity.leftLoadingImage.setVisibility(View.GONE);
                activity.rightLoadingImage.setVisibility(View.VISIBLE);
                activity.frameIndex = 0;
            }
        }
    }
}
