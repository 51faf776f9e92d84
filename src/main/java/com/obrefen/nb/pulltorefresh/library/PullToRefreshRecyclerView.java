/*
 * Supplies a plain RecyclerView to the pull-to-refresh base and tells the base when a pull may
 * start: when no children are laid out, or when the first child is at adapter position 0 and its
 * top has not scrolled above the top padding.
 */
package com.obrefen.nb.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

	public PullToRefreshRecyclerView(Context context) {
		super(context);
	}

	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
		return new RecyclerView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		RecyclerView recyclerView = getRefreshableView();
		if (recyclerView.getChildCount() == 0) {
			return true;
		}
		View firstChild = recyclerView.getChildAt(0);
		return recyclerView.getChildAdapterPosition(firstChild) == 0
				&& firstChild.getTop() >= recyclerView.getPaddingTop();
	}
}
