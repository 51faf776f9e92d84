/*
 * Runnable that calls showReplyInput on the post detail activity when it runs, so the call can be
 * deferred.
 */
package com.obrefen.nb.ui.post;

class RefreshRunnable implements Runnable {
    final PostDetailActivity activity;
    RefreshRunnable(PostDetailActivity activity) {this.activity = activity;}
    @Override
    public void run() {
        activity.showReplyInput();
    }
}
