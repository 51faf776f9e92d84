/*
 * Timer task that, on each run, sends a new message with what set to 3 to the activity's
 * timerHandler, so the follow-up work runs on that handler's thread, not the timer's.
 */
package com.obrefen.nb.ui.main;

import android.os.Message;

import java.util.TimerTask;

class CommentRefreshTask extends TimerTask {
    final CommentActivity activity;

    CommentRefreshTask(CommentActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Message message = new Message();
        message.what = 3;
        activity.timerHandler.sendMessage(message);
    }
}
