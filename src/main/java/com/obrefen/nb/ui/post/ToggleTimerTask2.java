/*
 * Timer task that, each time it runs, posts a Message with what set to 3 to the activity's
 * toggleHandler. It runs on the Timer's thread, and the handler acts on the message on its
 * looper's thread.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class ToggleTimerTask2 extends TimerTask {
    final ProductListActivity activity;

    ToggleTimerTask2(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 3;
        activity.toggleHandler.sendMessage(msg);
    }
}
