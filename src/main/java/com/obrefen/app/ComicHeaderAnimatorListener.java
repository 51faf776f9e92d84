/*
 * Animator listener that acts only when the animation starts. It sets the comic detail container's
 * height from the negated offset plus the action bar and status bar heights, minus the container's
 * vertical margins, then requests layout.
 */
package com.obrefen.app;

import android.animation.Animator;
import android.widget.FrameLayout;

import com.obrefen.nb.utils.ScreenUtil;

class ComicHeaderAnimatorListener implements Animator.AnimatorListener {
	final ComicDetailActivity activity;
	private final float heightOffset;

	ComicHeaderAnimatorListener(ComicDetailActivity owner, float offset) {
		this.activity = owner;
		this.heightOffset = offset;
	}

	public void onAnimationCancel(Animator animator) {
	}

	public void onAnimationEnd(Animator animator) {
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.container
				.getLayoutParams();
		// Example: offset -200, action bar 96, status bar 48 and both margins 0 give 200 + 96 + 48
		// = 344 pixels.
		layoutParams.height = (int) -this.heightOffset
				+ (int) this.activity.actionBarHeight
				+ ScreenUtil.getStatusBarHeight(this.activity) - layoutParams.topMargin
				- layoutParams.bottomMargin;
		this.activity.container.requestLayout();
	}
}
