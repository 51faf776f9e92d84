// Stand-in for ViewPagerIndicator (com.viewpagerindicator; not served by any registry here): one icon a page (the adapter's icon,
// selected for the current page), following its ViewPager.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout iconsLayout;
	private ViewPager viewPager;
	private int iconSpacing;

	public IconPageIndicator(Context context) {
		this(context, null);
	}

	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		iconsLayout = new LinearLayout(context);
		addView(iconsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Sets the space between icons, in px (obfuscated name). */
	public void a(int spacing) {
		iconSpacing = spacing;
		notifyDataSetChanged();
	}

	/**
	 * No check here that the pager has an adapter, unlike the library, which throws
	 * IllegalStateException; without an icon adapter this stub just shows no icons.
	 */
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/** One icon for each of the adapter's pages. */
	public void notifyDataSetChanged() {
		iconsLayout.removeAllViews();
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		if (!(adapter instanceof IconPagerAdapter)) {
			return;
		}
		IconPagerAdapter iconAdapter = (IconPagerAdapter) adapter;
		for (int index = 0; index < iconAdapter.a(); index++) {
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(iconAdapter.getIconResId(index));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (index > 0) {
				lp.leftMargin = iconSpacing;
			}
			iconsLayout.addView(icon, lp);
		}
		select(viewPager.getCurrentItem());
	}

	public void update() {
		notifyDataSetChanged();
	}

	private void select(int item) {
		int count = iconsLayout.getChildCount();
		for (int index = 0; index < count; index++) {
			iconsLayout.getChildAt(index).setSelected(index == item % count);
		}
	}

	/**
	 * Only marks the icon; the library also scrolls the selected icon into view.
	 */
	@Override
	public void onPageSelected(int position) {
		select(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
