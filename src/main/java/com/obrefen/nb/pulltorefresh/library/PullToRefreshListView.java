/*
 * Wraps a ListView for the pull-to-refresh base. The list is built here with this object as its
 * scroll listener, and isReadyForPullStart tells the base when the list is at its top so a pull
 * may begin. Each scroll callback updates a flag saying whether the end of the list is in view.
 * When scrolling comes to rest with that flag set, the last-item listener is called. Every
 * callback is then passed on to the client's own scroll listener.
 */
package com.obrefen.nb.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	private AbsListView.OnScrollListener onScrollListener;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean lastItemVisible;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// The list reports scrolling only to this object, and clients register through
		// setOnScrollListener below; replacing the list's own listener would stop last-item
		// tracking.
		listView.setOnScrollListener(this);
		// as in the library (list view extras): the frame of the loading view is the list's first header
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		// An empty list has nothing to scroll, so a pull may always start.
		if (listView.getCount() == 0) {
			return true;
		}
		if (listView.getFirstVisiblePosition() > 0) {
			return false;
		}
		View firstChild = listView.getChildAt(0);
		// The list counts as being at its top when the first child's top is at or below the top
		// padding. A null child, with nothing laid out yet, also counts as ready.
		return firstChild == null || firstChild.getTop() >= listView.getPaddingTop();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		this.onLastItemVisibleListener = listener;
	}

	public final void setEmptyView(View emptyView) {
		// An empty view with no parent is added full size into this container so it can be shown;
		// a view already placed in a layout is left where it is.
		if (emptyView.getParent() == null) {
			addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		getRefreshableView().setEmptyView(emptyView);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: with 20 items, the first visible at 10 and 9 visible, 19 >= 19 gives true. A
		// list with no items never sets the flag.
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// The listener fires only when scrolling stops, so it runs once per stop rather than on
		// every scroll frame.
		if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
			onLastItemVisibleListener.onLastItemVisible();
		}
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
