/*
 * Timer task whose each run sends a what = 3 message to the activity's clearHandler, moving the
 * work off the timer's background thread.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;

import java.util.TimerTask;

class BlackListPollTask extends TimerTask {

    final BlackListActivity activity;
    BlackListPollTask(BlackListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 3;
        activity.clearHandler.sendMessage(message);
    }
}
