/*
 * Every message requests the next search page using the static SearchCheckMoreActivity.keyword, so
 * that keyword must be set before any message is sent.
 */
package com.obrefen.nb.ui.main;

import android.os.Handler;
import android.os.Message;

/**
 * 滚动到底部时加载下一页
 */
class SearchCheckMoreUserHandler extends Handler {
    final SearchCheckMoreActivity activity;

    SearchCheckMoreUserHandler(SearchCheckMoreActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        activity.requestSearchPage(SearchCheckMoreActivity.keyword);
    }
}
