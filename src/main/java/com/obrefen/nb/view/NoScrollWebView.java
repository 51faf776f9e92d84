/*
 * A WebView that measures itself to its full content height, so that an outer scrolling container
 * does the scrolling instead of the WebView.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {
	public NoScrollWebView(Context context) {
		super(context);
	}

	public NoScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the largest size it can hold is
		// shifted right by 2. AT_MOST with that size lets the content height win.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		/**
		 * MeasureSpec：
		 * AT_MOST：不是精确的size，但是小于某个值
		 */
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
