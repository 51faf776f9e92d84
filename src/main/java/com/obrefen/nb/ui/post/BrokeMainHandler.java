/*
 * Routes Handler messages to BrokeMainFragment_v2: what 0 and what 1 each request one post feed,
 * and what 2 rebuilds the header and lists and then reloads everything. Any other code is ignored.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class BrokeMainHandler extends Handler {
    final BrokeMainFragment_v2 fragment;

    BrokeMainHandler(BrokeMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 0) {
            fragment.requestFollowPosts();
        } else if (msg.what == 1) {
            fragment.requestDigestPosts();
        } else if (msg.what == 2) {
            // The order matters here: the lists are rebuilt and paging is reset before loadAll, so
            // the reload fills fresh lists from the first page.
            fragment.loadHeader();
            fragment.initPostLists();
            fragment.resetPaging();
            fragment.loadAll();
        }
    }
}
