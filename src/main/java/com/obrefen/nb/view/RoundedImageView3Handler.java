/*
 * Handler that asks its RoundedImageView3 to redraw through postInvalidate on any message,
 * whatever the message holds.
 */
package com.obrefen.nb.view;

import android.os.Handler;
import android.os.Message;

class RoundedImageView3Handler extends Handler {
    final RoundedImageView3 RoundedImageView3;

    RoundedImageView3Handler(RoundedImageView3 RoundedImageView3) {
        this.RoundedImageView3 = RoundedImageView3;
    }

    @Override
    public void handleMessage(Message message) {
        RoundedImageView3.postInvalidate();
    }
}
