/*
 * Drives a two-frame loading animation in BlackListActivity by showing one of two images at a
 * time.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BlackListToggleHandler extends Handler {

    final BlackListActivity activity;

    BlackListToggleHandler(BlackListActivity activityBlack) {
        this.activity = activityBlack;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each message with what 3 swaps which image is visible and flips frameIndex between 0 and
        // 1, so a steady stream of messages alternates the frames.
        if (msg.what == 3) {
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
