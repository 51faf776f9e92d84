/*
 * Runnable that calls ArticleActivity.initPage when run, so that reset can be queued to run later.
 */
package com.obrefen.app;

class ReplyPopupPostRunnable implements Runnable {
    final ArticleActivity activity;

    ReplyPopupPostRunnable(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initPage();
    }
}
