package com.obrefen.nb.view;

/**
 * Told of the scrolling of a {@link Scrollable} view.
 */
public interface ObservableScrollViewCallbacks {
	void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

	void onDownMotionEvent();

	void onUpOrCancelMotionEvent(ScrollState scrollState);
}
