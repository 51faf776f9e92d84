/*
 * On a long press by a logged-in user, clears the activity's isLongPressing flag and schedules
 * message 13107 on uiHandler for 1500 ms later. It then flags an animation reset, shows the energy
 * bars and sends an immediate tick.
 */
package com.obrefen.nb.ui.post;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obrefen.nb.utils.PreferenceStore;

class PostDetailLongPressListener extends GestureDetector.SimpleOnGestureListener {
    final PostDetailActivity activity;

    PostDetailLongPressListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press by a user who is not logged in does nothing.
        if (PreferenceStore.isLoggedIn(this.activity)) {
            this.activity.isLongPressing = false;
            // Removing pending 13107 messages first keeps only one queued, so repeated long
            // presses restart the 1500 ms delay instead of stacking.
            this.activity.uiHandler.removeMessages(13107);
            this.activity.uiHandler.sendEmptyMessageDelayed(13107, 1500);
            this.activity.needsAnimationReset = true;
            this.activity.showEnergyBars();
            this.activity.sendImmediateTick();
        }
    }
}
