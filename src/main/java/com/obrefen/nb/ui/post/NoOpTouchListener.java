/*
 * Touch listener that does nothing and returns false, so every touch event stays unconsumed and
 * goes on to the view's normal handling.
 */
package com.obrefen.nb.ui.post;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final PostDetailActivity activity;
    NoOpTouchListener(PostDetailActivity activity) {this.activity = activity;}
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
