/*
 * Estimates scroll speed in items per second from the time between changes of the first visible
 * item; onScroll updates it and adapters read it through getScrollSpeed.
 */
package com.obrefen.nb.adapter;

import android.widget.AbsListView;

public class ScrollSpeedListener implements AbsListView.OnScrollListener {

	private int lastFirstVisibleItem = 0;
	private long lastScrollTime = 0;
	private long currentTime;
	private long timeDelta;
	private double scrollSpeed = 0;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (lastFirstVisibleItem != firstVisibleItem) {
			currentTime = System.currentTimeMillis();
			// Example: 250 ms between changes gives 1000/250 = 4 items/s. The first change
			// measures from time 0 and so yields a near-zero speed; a delta of 0 gives infinity.
			timeDelta = currentTime - lastScrollTime;
		
			// items per second
			scrollSpeed = (1/(double) timeDelta) * 1000;
			
			lastFirstVisibleItem = firstVisibleItem;
			lastScrollTime = currentTime;
					}
	}

	public double getScrollSpeed() {
		return scrollSpeed;
	}
}
