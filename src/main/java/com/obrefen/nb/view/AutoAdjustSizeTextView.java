/*
 * After each layout, measures the text at the starting size and steps down one pixel at a time
 * until it fits between the compound paddings.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size until the text fits its width.
 */
public class AutoAdjustSizeTextView extends TextView {

	private final float maxTextSize;

	public AutoAdjustSizeTextView(Context context) {
		this(context, null);
	}

	public AutoAdjustSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The size from the attributes, in pixels, is the upper limit for every fit.
		maxTextSize = getTextSize();
		setSingleLine();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (available <= 0) {
			return;
		}
		float size = maxTextSize;
		getPaint().setTextSize(size);
		String text = getText().toString();
		// Example: text 240 px wide at size 30 in a 200 px space tries 29, 28, … until it measures
		// 200 or less. 1 px is the floor.
		while (size > 1 && getPaint().measureText(text) > available) {
			size -= 1;
			getPaint().setTextSize(size);
		}
		if (size != getTextSize()) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
