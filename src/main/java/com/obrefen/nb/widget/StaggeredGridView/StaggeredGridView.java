/*
 * A ViewGroup that builds a child view for each adapter item and stacks each child under the
 * column that is currently shortest. Measuring and layout both walk the children in adapter order
 * and use shortestColumn, so they arrive at the same column for every child. Any change to the
 * adapter's data rebuilds every child through populate.
 */
package com.obrefen.nb.widget.StaggeredGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Lays its adapter's items out in columns of equal width, each item going
 * under the shortest column, so items of different heights fill the gaps.
 */
public class StaggeredGridView extends ViewGroup {

	/**
	 * Fixed at two columns; columnWidth, onMeasure and onLayout all divide the space by this
	 * count.
	 */
	private final int columnCount = 2;
	private ListAdapter adapter;
	/**
	 * Rebuilds every child whenever the adapter reports a change or an invalidation.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public StaggeredGridView(Context context) {
		super(context);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(ListAdapter adapter) {
		// The observer is unregistered from the old adapter first, so that changes to the old
		// adapter stop rebuilding this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		populate();
	}

	private void populate() {
		removeAllViews();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// Passes null as the convertView, so the adapter creates a fresh view for every
				// item on every rebuild.
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				// A child that has no layout params gets match-parent width and wrap-content
				// height. onMeasure overrides the width with an exact column width in any case.
				addView(child, params != null ? params
						: new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
		requestLayout();
	}

	private int columnWidth(int width) {
		// Integer division drops the remainder; for example, 1081 px with no padding gives two 540
		// px columns and 1 px unused.
		return (width - getPaddingLeft() - getPaddingRight()) / columnCount;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth(width), MeasureSpec.EXACTLY);
		int[] columnHeights = new int[columnCount];
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The height is UNSPECIFIED, so each child takes its natural height at the fixed
			// column width.
			child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Example: heights 200, 100 and 150 go to columns 0, 1 and 1, leaving the columns at
			// 200 and 250.
			int column = shortestColumn(columnHeights);
			columnHeights[column] += child.getMeasuredHeight();
		}
		int height = 0;
		for (int columnHeight : columnHeights) {
			height = Math.max(height, columnHeight);
		}
		height += getPaddingTop() + getPaddingBottom();
		// resolveSize clamps the tallest column plus the vertical padding to the parent's height
		// spec.
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Recomputes the column width from the laid-out width; children keep the widths they were
		// given in onMeasure.
		int columnWidth = columnWidth(r - l);
		int[] columnHeights = new int[columnCount];
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int column = shortestColumn(columnHeights);
			int left = getPaddingLeft() + column * columnWidth;
			// Replays the placement that onMeasure used, so each child's top is the running height
			// of its column.
			int top = getPaddingTop() + columnHeights[column];
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			columnHeights[column] += child.getMeasuredHeight();
		}
	}

	/**
	 * Ties go to the lowest index; for example, heights {300, 300} select column 0. The first item
	 * therefore always lands in column 0.
	 */
	private static int shortestColumn(int[] columnHeights) {
		int shortest = 0;
		for (int i = 1; i < columnHeights.length; i++) {
			if (columnHeights[i] < columnHeights[shortest]) {
				shortest = i;
			}
		}
		return shortest;
	}
}
