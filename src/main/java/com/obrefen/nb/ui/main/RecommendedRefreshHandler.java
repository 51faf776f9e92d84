/*
 * Handler that refreshes the fragment when any message arrives; the message's contents are not
 * read.
 */
package com.obrefen.nb.ui.main;

import android.os.Handler;
import android.os.Message;

class RecommendedRefreshHandler extends Handler {
    final RecommendedFragment fragment;

    RecommendedRefreshHandler(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        fragment.refresh();
    }
}
