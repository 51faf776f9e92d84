/*
 * A ListView that reports each change of its scroll position to an optional Callbacks listener,
 * and reads and sets its vertical position through the view's own scrollY.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ObservableListViewForArticle extends ListView {

	private Callbacks mCallbacks;

	public ObservableListViewForArticle(Context context) {
		super(context);
	}

	public ObservableListViewForArticle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableListViewForArticle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCallbacks(Callbacks listener) {
		mCallbacks = listener;
	}
	
	public Callbacks getOnScrollChangedListener() {
		return mCallbacks;
	}

	public int getScrollTop() {
		// This is the view's scrollY offset, not an estimate built from row positions.
		return this.getScrollY();
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scroll changes are not reported.
		if (mCallbacks != null) {
			mCallbacks.onScrollChanged(l,t);
		}
	}

	public void setScrollTop(int scrollTop) {
		// Keeps the current horizontal scroll and moves only vertically.
		this.scrollTo(this.getScrollX(), scrollTop);
	}
	
	public interface Callbacks{
		/**
		 * Receives the new horizontal and vertical scroll of the view.
		 */
		public void onScrollChanged(int scrollx,int scrollTop);
        public void onDownMotionEvent();

        public void onUpOrCancelMotionEvent();
    }
}
