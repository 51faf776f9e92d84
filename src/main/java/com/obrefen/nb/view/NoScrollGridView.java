package com.obrefen.nb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Measuring height AT_MOST a huge size makes GridView report the full height of all rows, so
	 * it never scrolls itself inside a scrolling parent.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/**
		 The mode is specified in the high order two bits of the 32 bit integer,
		  the size is packed in the remaining 30 bits.
		*/
		
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		/**
		 * MeasureSpec：
		 * AT_MOST：不是精确的size，但是小于某个值
		 */
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
