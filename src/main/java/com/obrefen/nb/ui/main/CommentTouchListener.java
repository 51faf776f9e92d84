/*
 * Shows the activity's input keyboard and performs a click on every touch event, not only on
 * release; returning false leaves the event for the view's own handling.
 */
package com.obrefen.nb.ui.main;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {
    final CommentActivity activity;

    CommentTouchListener(CommentActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        activity.showInputKeyboard();
        view.performClick();
        return false;
    }
}
