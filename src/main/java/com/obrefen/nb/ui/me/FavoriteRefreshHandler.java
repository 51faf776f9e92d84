/*
 * Handler, tied to the creating thread's looper, that answers any message by calling the
 * fragment's requestData().
 */
package com.obrefen.nb.ui.me;

import android.os.Handler;
import android.os.Message;

class FavoriteRefreshHandler extends Handler {

    final FavoriteArticleFragment fragment;

    FavoriteRefreshHandler(FavoriteArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.requestData();
    }
}
