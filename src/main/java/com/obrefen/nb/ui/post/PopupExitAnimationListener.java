/*
 * Sets PostDetailActivity's energyToastView to GONE when the animation it listens to ends, so the
 * view stops showing and stops taking layout space afterwards. Start and repeat events are
 * ignored.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.view.animation.Animation;

class PopupExitAnimationListener implements Animation.AnimationListener {
    final PostDetailActivity activity;

    PopupExitAnimationListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.energyToastView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
