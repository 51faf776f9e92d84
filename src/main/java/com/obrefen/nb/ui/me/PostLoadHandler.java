/*
 * Handler that refreshes the fragment's posts on any message it receives, ignoring the message
 * contents.
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;

class PostLoadHandler extends Handler{
    final FavoritePostFragment fragment;

    PostLoadHandler(FavoritePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.refreshPosts();
    }
}
