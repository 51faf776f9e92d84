/*
 * Extends the support-library fragment tab host so that an optional ClickTabItem callback can veto
 * a tab change. Both setCurrentTab and setCurrentTabByTag ask the callback first. They pass the
 * request on to the parent only when no callback is set or it returns true.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.util.AttributeSet;

public class ExFragmentTabHost extends android.support.v4.app.FragmentTabHost {
	/**
	 * Null means every tab change goes through unchanged.
	 */
	private ClickTabItem onClickTabItem;

	public ExFragmentTabHost(Context context) {
		super(context);
	}

	public ExFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClickTabItem getOnClickTabItem() {
		return onClickTabItem;
	}

	@Override
	public void setCurrentTab(int index) {
		// 设置了ClickTabItem时，由其返回值决定是否更换tab
		if (onClickTabItem == null || (onClickTabItem != null && onClickTabItem.onClickTabItem(index))) {
			// Reached only when no callback is set or it approved this index; a false return
			// leaves the current tab as it is.
			super.setCurrentTab(index);
		}
	}

	@Override
	public void setCurrentTabByTag(String tag) {
		// Same gate as setCurrentTab, but the callback's String overload is called with the tag.
		if (onClickTabItem == null || (onClickTabItem != null && onClickTabItem.onClickTabItem(tag))) {
			super.setCurrentTabByTag(tag);
		}
	}

	/**
	 * 设置更换成另一个tab之前调用的回调
	 */
	public void setOnClickTabItem(ClickTabItem onClickTabItem) {
		this.onClickTabItem = onClickTabItem;
	}

	public interface ClickTabItem {
		/**
		 * setCurrentTab方法调用该函数,返回值指示是否更换为该TAB
		 */
		public boolean onClickTabItem(int index);

		/**
		 * setCurrentTabByTag方法调用该函数,返回值指示是否更换为该TAB
		 */
		public boolean onClickTabItem(String tag);
	}
}
