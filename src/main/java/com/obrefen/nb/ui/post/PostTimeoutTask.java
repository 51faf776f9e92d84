/*
 * When run by a Timer, posts message 3000 to PostActivity's handler, so the message is handled on
 * the handler's thread rather than the timer's.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class PostTimeoutTask extends TimerTask {
    final PostActivity activity;

    PostTimeoutTask(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msgPost = this.activity.handler.obtainMessage();
        msgPost.what = 3000;
        this.activity.handler.sendMessage(msgPost);
    }
}
