/*
 * Places its children in rows from left to right, with spacing between children and between rows,
 * and wraps when the next child would cross the right padding. onMeasure and onLayout walk the
 * children with the same wrapping rule, so the rows laid out match the height measured. GONE
 * children are skipped by both.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when the
 * next child does not fit.
 */
public class WordWrapView extends ViewGroup {

	private final int spacing;

	public WordWrapView(Context context) {
		this(context, null);
	}

	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (8 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// measureChild takes this view's padding into account when it builds the child's
			// specs.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// x includes the spacing after the previous child: with maxWidth 300 and spacing 8, a
			// 100-wide child leaves x at 108, and a 192-wide child still fits (300). Because of x
			// > 0, a child wider than the row sits alone on its row instead of wrapping forever.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// The top of the last row plus its tallest child; the rows above already include their
		// spacing.
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		// resolveSize keeps the height within an exact or maximum height set by the parent.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Has to equal the width onMeasure wrapped against, or the rows would break at different
		// children.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
