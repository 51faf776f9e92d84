/*
 * Moves an item of a DragAdapter to another place when, in edit mode, a press starts on it and the
 * release lands on a different item. It also measures to the full height of all its rows, so every
 * row shows inside a scrolling parent.
 */
package com.obrefen.nb.view.drawGrids;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid of the user's circles, as tall as its rows. In edit mode an item
 * pressed and released over another place moves there (DragAdapter.exchange).
 */
public class DragGrid extends GridView {

	private boolean inEditMode;
	private int dragPosition = INVALID_POSITION;

	public DragGrid(Context context) {
		super(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInEditMode(boolean inEditMode) {
		this.inEditMode = inEditMode;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (inEditMode && getAdapter() instanceof DragAdapter) {
			// INVALID_POSITION when the point falls between or outside the items.
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				dragPosition = position;
				break;
			case MotionEvent.ACTION_UP:
				// A release over the starting item or over a gap moves nothing and goes on as a
				// normal touch.
				if (dragPosition != INVALID_POSITION && position != INVALID_POSITION && position != dragPosition) {
					((DragAdapter) getAdapter()).exchange(dragPosition, position);
					dragPosition = INVALID_POSITION;
					// Consumed here, so the release does not also reach GridView as a click.
					return true;
				}
				dragPosition = INVALID_POSITION;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets GridView take the height of all its rows; the shift by two
		// keeps the size clear of the top two bits, which hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
