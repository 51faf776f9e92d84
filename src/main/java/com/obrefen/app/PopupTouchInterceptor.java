/*
 * Touch listener that never consumes an event: it always returns false, so every touch continues
 * to the view's normal handling.
 */
package com.obrefen.app;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchInterceptor implements View.OnTouchListener {
    final ArticleActivity activity;

    PopupTouchInterceptor(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
