/*
 * Passes every touch on the view to the fragment's gesture detector when one is set, and always
 * returns true so the view consumes the event.
 */
package com.obrefen.nb.ui.post;

import android.view.MotionEvent;
import android.view.View;

class CircleTouchListener implements View.OnTouchListener {

	final CircleMainFragment_v2 fragment;

	CircleTouchListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (fragment.gestureDetector != null) {
			fragment.gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
