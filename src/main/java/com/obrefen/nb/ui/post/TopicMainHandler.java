/*
 * Routes messages to the topic fragment: what 0 loads all posts, what 1 loads digest posts, and
 * other values are ignored.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class TopicMainHandler extends Handler {

    final TopicMainFragment_v2 fragment;

    TopicMainHandler(TopicMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            fragment.loadAllPosts();
        } else if (message.what == 1) {
            fragment.loadDigestPosts();
        }
    }
}
