/*
 * Each time the timer fires, posts a message with what set to 3 to the shop fragment's
 * timerHandler, which handles it on that handler's own looper thread.
 */
package com.obrefen.nb.ui.post;

import android.os.Message;

import java.util.TimerTask;

class ShopBlinkTask extends TimerTask {

    final ShopFragment fragment;

    ShopBlinkTask(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 3;
        fragment.timerHandler.sendMessage(message);
    }
}
