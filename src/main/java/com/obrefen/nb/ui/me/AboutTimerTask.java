/*
 * Timer task that, on each run on the timer's thread, posts a message with what set to 3 to the
 * about activity's handler.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;

import java.util.TimerTask;

class AboutTimerTask extends TimerTask {
    final AboutActivity activity;

    AboutTimerTask(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 3;
        activity.myHandler.sendMessage(msg);
    }
}
