/*
 * Timer task that, each time it runs, sends a message whose what is 3 to AllTopicActivity's
 * handler.
 */
package com.obrefen.nb.ui.label;

import android.os.Message;

import java.util.TimerTask;

class AllTopicToggleTask extends TimerTask {

    final AllTopicActivity activity;

    AllTopicToggleTask(AllTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 3;
        // Going through the handler moves the work off the timer thread onto the handler's looper
        // thread.
        this.activity.handler.sendMessage(message);
    }
}
