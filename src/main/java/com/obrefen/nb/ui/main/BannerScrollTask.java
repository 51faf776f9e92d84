/*
 * On each timer tick, sends a message with code 3 to the fragment's timeoutHandler, so the work
 * happens on that handler's thread rather than on the timer thread.
 */
package com.obrefen.nb.ui.main;

import android.os.Message;

import java.util.TimerTask;

class BannerScrollTask extends TimerTask {
    final RecommendedFragment fragment;

    BannerScrollTask(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 3;
        fragment.timeoutHandler.sendMessage(message);
    }
}
