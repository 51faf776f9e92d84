/*
 * Animation listener that makes a list row's energyToast visible when an animation starts and sets
 * it to GONE when the animation ends.
 */
package com.obrefen.nb.adapters;

import android.view.View;
import android.view.animation.Animation;

class EnergyToastAnimationListener implements Animation.AnimationListener {
    final PowerClickListener listener;
    private final PostListAdapter2.ViewHolder holder;

    EnergyToastAnimationListener(PowerClickListener listener, PostListAdapter2.ViewHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        holder.energyToast.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.energyToast.setVisibility(View.GONE);
    }

    /**
     * A repeat changes nothing, so the toast stays visible until the final end.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
