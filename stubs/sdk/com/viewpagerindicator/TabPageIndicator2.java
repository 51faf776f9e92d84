// Stand-in for ViewPagerIndicator (com.viewpagerindicator; not served by any registry here): one tab a page (the adapter's page title),
// the current one selected; a tab click shows its page.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator2 extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout tabsLayout;
	private ViewPager viewPager;

	public TabPageIndicator2(Context context) {
		this(context, null);
	}

	public TabPageIndicator2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabsLayout = new LinearLayout(context);
		addView(tabsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** setViewPager (obfuscated name). */
	public void a(ViewPager pager) {
		viewPager = pager;
		pager.setOnPageChangeListener(this);
		i();
	}

	/** notifyDataSetChanged (obfuscated name): one tab for each of the adapter's pages. */
	public void i() {
		tabsLayout.removeAllViews();
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		for (int index = 0; index < adapter.getCount(); index++) {
			final int page = index;
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(index);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
			tabsLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int index = 0; index < tabsLayout.getChildCount(); index++) {
			View tab = tabsLayout.getChildAt(index);
			tab.setSelected(index == position);
			if (index == position) {
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
