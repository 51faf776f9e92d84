/*
 * Timer task that, each time it runs, sends a message whose what is 3 to TopicDetailActivity's
 * animHandler.
 */
package com.obrefen.nb.ui.label;

import android.os.Message;

import java.util.TimerTask;

class TopicDetailToggleTask extends TimerTask {
    final TopicDetailActivity activity;

    TopicDetailToggleTask(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 3;
        // Unlike the other toggle tasks, this one posts to animHandler rather than a field named
        // handler.
        this.activity.animHandler.sendMessage(message);
    }
}
