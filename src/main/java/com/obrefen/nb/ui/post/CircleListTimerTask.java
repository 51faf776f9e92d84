/*
 * Timer task that sends a what 3 message to the fragment's timerHandler on each run, moving the
 * tick off the Timer thread.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class CircleListTimerTask extends TimerTask {
    final CircleListFragment fragment;

    CircleListTimerTask(CircleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 3;
        this.fragment.timerHandler.sendMessage(msg);
    }
}
