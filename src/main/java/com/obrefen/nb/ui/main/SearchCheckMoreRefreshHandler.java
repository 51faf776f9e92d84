/*
 * Handler that reruns the activity's search with the static keyword field when any message
 * arrives, ignoring the message itself.
 */
package com.obrefen.nb.ui.main;

import android.os.Handler;
import android.os.Message;

class SearchCheckMoreRefreshHandler extends Handler {
    final SearchCheckMoreActivity activity;

    SearchCheckMoreRefreshHandler(SearchCheckMoreActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        activity.doSearch(SearchCheckMoreActivity.keyword);
    }
}
