/*
 * Touch listener for the Tsukomu fragment that logs each motion event as an error-level entry and
 * never handles the event itself.
 */
package com.obrefen.nb.ui.me;

import android.view.MotionEvent;
import android.view.View;

import com.obrefen.nb.utils.YUILogUtil;

class TsukomuTouchListener implements View.OnTouchListener {
    final MyTsukomuFragment fragment;

    TsukomuTouchListener(MyTsukomuFragment myTsukomuFragment) {
        fragment = myTsukomuFragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        YUILogUtil.error("eeeeeeeeeeeeeeeeeeeeee", motionEvent.toString());
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
