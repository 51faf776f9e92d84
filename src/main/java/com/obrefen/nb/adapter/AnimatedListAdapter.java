/*
 * Gives each row built by a subclass a one-time entrance animation. getItemView asks buildItemView
 * for the row. It animates only a position further down the list than the last animated one and
 * not yet marked in animatedPositions. For such a row it reads the speed from the shared
 * ScrollSpeedListener to pick a duration, moves the row off-screen and animates it back. Rows
 * already animated, and rows revisited while scrolling upward, are returned as built.
 */
package com.obrefen.nb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

public abstract class AnimatedListAdapter extends BaseDataAdapter {

	public AnimatedListAdapter(Context context, ScrollSpeedListener listener, List<? extends Object> items) {
		super(context, listener, items);
	}
	@Override
	protected void initInterpolator() {
		interpolator = new DecelerateInterpolator();
	}
	protected abstract View buildItemView(int position, View convertView,
			ViewGroup parent);
	@SuppressLint("NewApi")
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		  currentView = buildItemView( position, convertView, parent);
		
		// lastPosition starts at -1 in the base constructor, so position 0 qualifies first.
		if(currentView != null && !animatedPositions.get(position) &&  position > lastPosition){
			 scrollSpeed = scrollListener.getScrollSpeed();
			 // faster scrolling gives a shorter animation, capped at defaultDelay
			 duration = (int) scrollSpeed==0?defaultDelay:(long) ((1/scrollSpeed)*15000);
			// Example: 30 items/s gives (1/30)*15000 = 500 ms; 4 items/s gives 3750, cut here to
			// 1000. Speeds under 1 truncate to 0 in the cast and take defaultDelay directly.
			if (duration>defaultDelay) duration=defaultDelay;
			lastPosition = position;
			
			try {
				
				currentView.setTranslationY(screenHeight);
				currentView.setPivotX(screenWidth/2);
				currentView.setPivotY(screenHeight/2);
				currentView.setAlpha(0.0f);
				// Even rows start from the left tilted 50 degrees and odd rows from the right
				// tilted -50, so consecutive rows fly in from alternating sides.
				if (position%2 == 0) {
					currentView.setTranslationX(-screenWidth/1.2f);
					currentView.setRotation(50);
				}else{
					currentView.setTranslationX(screenWidth/1.2f);
					currentView.setRotation(-50);
				}
			
				currentView.animate().rotation(0).translationX(0).translationY(0)
			        .setDuration(duration).alpha(1.0f)
			        .setInterpolator(interpolator)
			        .setStartDelay(500).start();
			} catch (Error e) {
			}
            // Once marked, later calls for this position skip the animation even when the view is
            // rebuilt.
            animatedPositions.put(position, true);
				
		
		}
		return currentView;
	}

}
