/*
 * A ListView that can estimate how far its rows have scrolled and can hold a Callbacks listener
 * for scroll and touch events. The estimate is exact only when all non-header rows share one
 * height.
 */
package com.obrefen.nb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ObservableListView extends ListView {
	private Callbacks mCallbacks;

	public ObservableListView(Context context) {
		super(context);
	}

	public ObservableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCallbacks(Callbacks listener) {
		mCallbacks = listener;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * Returns the pixels scrolled: the offset of the first child plus the rows above it times the
	 * height of one row. For example, with padding 0, child 0 at top -30, first visible position
	 * 5, one header, and rows 100 tall, the result is 30 + (5-1)*100 = 430. With no children it is
	 * 0.
	 */
	public int getScrollTop() {
		int scrolledChildrenHeight = 0;
		if (getChildCount() > 0) {
			scrolledChildrenHeight = getPaddingTop() - getChildAt(0).getTop();
			View firstVisibleChild = getFirstVisibleChild();
			if (firstVisibleChild != null) {
				scrolledChildrenHeight += Math
						.max(0,
								  getFirstVisiblePosition() - getHeaderViewsCount())
								* firstVisibleChild.getMeasuredHeight();
			}
		}
		return scrolledChildrenHeight;
	}

	/**
	 * Index of the first non-header row among the visible children. For example, with 2 headers
	 * and position 0 this is child 2, and once the headers have scrolled away it is child 0.
	 */
	private View getFirstVisibleChild() {
		return getChildAt(Math.max(0, getHeaderViewsCount() - getFirstVisiblePosition()));
	}

	/**
	 * Listener for the scroll offset and for touch-down and up/cancel events.
	 */
	public interface Callbacks{
		public void onScrollChanged(int scrollTop);
        public void onDownMotionEvent();

        public void onUpOrCancelMotionEvent();
    }
}
