/*
 * Touch handler for the energy gesture of PostDetailActivity. With no network it only shows a
 * toast. Otherwise, for a logged-in user, ACTION_DOWN records the touch point and ACTION_UP starts
 * the energy animation once per press, and the event is then forwarded to energyGestureDetector.
 * Every path returns true, so the view consumes all touches.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.obrefen.app.LoginActivity;
import com.obrefen.nb.utils.NetworkUtils;
import com.obrefen.nb.utils.PreferenceStore;

class PostDetailGestureTouchListener implements View.OnTouchListener {
    final PostDetailActivity activity;

    PostDetailGestureTouchListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (NetworkUtils.isNetworkConnected(this.activity)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press without a login opens LoginActivity with request code 555 and
                    // returns before the detector sees the event.
                    if (PreferenceStore.isLoggedIn(this.activity)) {
                        this.activity.isLongPressing = false;
                        this.activity.scrollOffset = event.getX();
                        this.activity.scrollOffsetY = event.getY();
                        break;
                    }
                    Intent loginIntent = new Intent(this.activity, LoginActivity.class);
                    loginIntent.putExtra("fromarticle", "true");
                    this.activity.startActivityForResult(loginIntent, 555);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (PreferenceStore.isLoggedIn(this.activity)) {
                        // isLongPressing is cleared on ACTION_DOWN, so the animation starts only
                        // once per press; handler message 13107 toggles the same flag.
                        if (!this.activity.isLongPressing) {
                            this.activity.startEnergyAnimation();
                            this.activity.isLongPressing = true;
                        }
                        break;
                    }
                    return true;
            }
            if (this.activity.energyGestureDetector != null) {
                this.activity.energyGestureDetector.onTouchEvent(event);
            }
        } else {
            Toast.makeText(this.activity, "请检查您的网络", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
