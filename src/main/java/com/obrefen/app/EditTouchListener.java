/*
 * Touch listener that calls ArticleActivity.initPage on every touch, then performClick, and
 * returns false so the view still handles the event.
 */
package com.obrefen.app;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
    final ArticleActivity activity;

    EditTouchListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.initPage();
        v.performClick();
        return false;
    }
}
