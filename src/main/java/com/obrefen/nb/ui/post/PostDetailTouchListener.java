/*
 * Forwards each touch event on its view to the activity's chickenGestureDetector whenever that
 * detector exists.
 */
package com.obrefen.nb.ui.post;

import android.view.MotionEvent;
import android.view.View;

class PostDetailTouchListener implements View.OnTouchListener {
    final PostDetailActivity activity;

    PostDetailTouchListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The null check keeps touches that arrive before the detector is set from failing.
        if (this.activity.chickenGestureDetector != null) {
            this.activity.chickenGestureDetector.onTouchEvent(event);
        }
        // Returning true consumes every event, even with no detector, so the view's own
        // onTouchEvent is never called.
        return true;
    }
}
