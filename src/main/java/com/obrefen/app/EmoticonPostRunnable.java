/*
 * Runnable that makes the faceInputView of ArticleActivity visible when run, so the reveal can be
 * queued for later.
 */
package com.obrefen.app;

import android.view.View;

class EmoticonPostRunnable implements Runnable {
    final ArticleActivity activity;

    EmoticonPostRunnable(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.faceInputView.setVisibility(View.VISIBLE);
    }
}
