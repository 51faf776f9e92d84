/*
 * Alternates two loading images on a CommentActivity each time it receives message 3, and uses
 * frameIndex to remember which one is showing.
 */
package com.obrefen.nb.ui.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CommentToggleHandler extends Handler {
    final CommentActivity activity;

    CommentToggleHandler(CommentActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // Only message code 3 toggles; every other code is ignored.
            case 3:
                // Worked example: frameIndex 0 shows the left image and sets 1, and the next
                // message shows the right image and sets 0 again.
                if (activity.frameIndex == 0) {
                    activity.loadingLeftImage.setVisibility(View.VISIBLE);
                    activity.loadingRightImage.setVisibility(View.GONE);
                    activity.frameIndex = 1;
                } else {
                    activity.loadingLeftImage.setVisibility(View.GONE);
                    activity.loadingRightImage.setVisibility(View.VISIBLE);
                    activity.frameIndex = 0;
                }
                break;
        }
    }
}
