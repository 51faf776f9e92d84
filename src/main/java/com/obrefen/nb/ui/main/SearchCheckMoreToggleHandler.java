/*
 * Alternates two loading images on a SearchCheckMoreActivity each time it receives message 3, with
 * frameIndex holding which image is visible.
 */
package com.obrefen.nb.ui.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SearchCheckMoreToggleHandler extends Handler {
    final SearchCheckMoreActivity activity;

    SearchCheckMoreToggleHandler(SearchCheckMoreActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        // Only code 3 toggles the images; every other message code is ignored.
        switch (message.what) {
            case 3:
                // Worked example: frameIndex 0 shows the left image and sets 1, and the next
                // message shows the right image and sets 0, so the images keep alternating.
                if (activity.frameIndex == 0) {
                    activity.loadingGifLeft.setVisibility(View.VISIBLE);
                    activity.loadingGifRight.setVisibility(View.GONE);
                    activity.frameIndex = 1;
                } else {
                    activity.loadingGifLeft.setVisibility(View.GONE);
                    activity.loadingGifRight.setVisibility(View.VISIBLE);
                    activity.frameIndex = 0;
                }
                break;
        }
    }
}
