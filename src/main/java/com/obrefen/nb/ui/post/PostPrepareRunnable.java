/*
 * Processes a PostActivity's images when run, then reports through that activity's handler:
 * message code 121 after success, 3000 when processing throws IOException.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.io.IOException;

class PostPrepareRunnable implements Runnable {
    final PostActivity activity;

    PostPrepareRunnable(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.processImages();
            Message msg = new Message();
            msg.what = 121;
            this.activity.handler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught, so any other exception from processImages leaves run
            // without a message being sent.
            this.activity.handler.sendEmptyMessage(3000);
        }
    }
}
