package com.obrefen.nb.utils;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;

/**
 * Follows a list's scroll events and tells how far, in pixels, it is scrolled
 * from its top: the heights of the rows above the first visible one plus the
 * part of that one scrolled out.
 */
public class ListScrollTracker {

	private final SparseIntArray rowHeights = new SparseIntArray();
	private int scrolledY;

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		for (int i = 0; i < view.getChildCount(); i++) {
			rowHeights.put(firstVisibleItem + i, view.getChildAt(i).getHeight());
		}
		View firstChild = view.getChildAt(0);
		if (firstChild == null) {
			scrolledY = 0;
			return;
		}
		int y = -firstChild.getTop();
		for (int i = 0; i < firstVisibleItem; i++) {
			y += rowHeights.get(i, firstChild.getHeight());
		}
		scrolledY = y;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		onScroll(view, view.getFirstVisiblePosition(), view.getChildCount(), view.getCount());
	}

	public int getScrolledY() {
		return scrolledY;
	}
}
