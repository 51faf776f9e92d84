/*
 * On every touch event it opens the reply input through showReplyInput and calls performClick. It
 * returns false so the event still reaches the view's own handling.
 */
package com.obrefen.nb.ui.post;

import android.view.MotionEvent;
import android.view.View;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final PostDetailActivity activity;

    TouchHideKeyboardListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showReplyInput();
        v.performClick();
        return false;
    }
}
