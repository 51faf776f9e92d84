/*
 * Handler that reloads the activity's comments for its current feedId when any message arrives;
 * the message's contents are never read.
 */
package com.obrefen.nb.ui.main;

import android.os.Handler;
import android.os.Message;

class CommentLoadHandler extends Handler {
    final CommentActivity activity;

    CommentLoadHandler(CommentActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        activity.loadComments(activity.feedId);
    }
}
