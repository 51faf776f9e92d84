/*
 * Runnable that makes the post detail activity's faceInputView visible when it runs, so the change
 * can be deferred by posting it.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class ShowProgressRunnable implements Runnable {
    final PostDetailActivity activity;
    ShowProgressRunnable(PostDetailActivity activity) {this.activity = activity;}
    @Override
    public void run() {
        activity.faceInputView.setVisibility(View.VISIBLE);
    }
}
