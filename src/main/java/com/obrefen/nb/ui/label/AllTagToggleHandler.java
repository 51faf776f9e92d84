/*
 * Swaps two animation views on AllTagActivity each time a message whose what equals 3 arrives,
 * using the activity's frameIndex as a one-bit toggle; messages with any other code are ignored.
 */
package com.obrefen.nb.ui.label;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AllTagToggleHandler extends Handler {

    final AllTagActivity activity;

    AllTagToggleHandler(AllTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            // The frameIndex value 0 shows gifLeft and sets 1. The next message then sees 1, shows
            // gifRight and resets it to 0.
            if (activity.frameIndex == 0) {
                activity.gifLeft.setVisibility(View.VISIBLE);
                activity.gifRight.setVisibility(View.GONE);
                activity.frameIndex = 1;
                return;
            }
            activity.gifLeft.setVisibility(View.GONE);
            activity.gifRight.setVisibility(View.VISIBLE);
            activity.frameIndex = 0;
        }
    }
}
