/*
 * Timer task that, on each run, posts a message with what set to 3 to the favorite-posts
 * fragment's timer handler.
 */
package com.obrefen.nb.ui.me;

import android.os.Message;

import java.util.TimerTask;

class PostToggleTask extends TimerTask {
    final FavoritePostFragment fragment;

    PostToggleTask(FavoritePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 3;
        fragment.timerHandler.sendMessage(msg);
    }
}
