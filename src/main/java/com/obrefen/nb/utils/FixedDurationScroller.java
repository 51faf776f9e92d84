/*
 * A Scroller that animates over the duration fixed at construction, whatever duration the caller
 * asks for.
 */
package com.obrefen.nb.utils;

import android.content.Context;
import android.widget.Scroller;

class FixedDurationScroller extends Scroller {

	private final int duration;

	FixedDurationScroller(Context context, int duration) {
		super(context);
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is ignored in favour of the stored one.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
