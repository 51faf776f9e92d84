/*
 * Base class for popup windows attached to an anchor view. The full constructor stores the anchor
 * and its context and keeps the optional item list. It passes any extra arguments to initExtras,
 * and sets up touch handling so that a touch outside the popup dismisses it through
 * PopupTouchListener. Last, it calls the subclass hooks initViews, initData and initListeners in
 * that order. These hooks run inside the superclass constructor, so subclass fields with
 * declaration initializers are not yet assigned when the hooks run.
 */
package com.obrefen.nb.ui.post;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 
 * 泛型抽象类
 */
public abstract class BasePopupWindow<T> extends PopupWindow {
	
	protected Context context;
	protected View anchorView;
	protected List<T> items;
	
	public BasePopupWindow(View anchor_view, int width, int height,
			boolean focusable) {
		// Passing null leaves items unset, so subclasses must expect a null list.
		this(anchor_view, width, height, focusable, null);
	}
	
	public BasePopupWindow(View anchor_view, int width, int height,
			boolean focusable, List<T> items) {
		// Passes an empty extras array, so the length check below skips initExtras.
		this(anchor_view, width, height, focusable, items, new Object[]{});
	}

	public BasePopupWindow(View anchor_view, int width, int height,
	        boolean focusable, List<T> items, Object... args) {
		super(anchor_view, width, height, focusable);
		anchorView = anchor_view;
		context = anchor_view.getContext();
		
		if (items != null) {
			this.items = items;
		}
		// initExtras runs before the three init hooks, so values taken from args are available to
		// them.
		if (args != null && args.length > 0) {
			initExtras(args);
		}
		
		// Gives the popup a background so that it reacts to outside touches along with the
		// settings below.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(true);
		setTouchInterceptor(new PopupTouchListener(this));
		initViews();
		initData();
		initListeners();
	}

	/**
	 * Searches the anchor's view hierarchy, not the popup's own content view.
	 */
	public View findView(int resId) {
		return anchorView.findViewById(resId);
	}
	
	/**
	 * Adding 0.5 before the int cast rounds to nearest instead of truncating: 3 dp at density 1.5
	 * gives 4.5 + 0.5 = 5.0, so 5 px.
	 */
	protected static int dp2px(Context context, int dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// 四舍五入
		return (int) (dp * scale + 0.5f);
	}

	protected abstract void initExtras(Object... args);
	public abstract void initViews();
	public abstract void initData();
	public abstract void initListeners();
}
