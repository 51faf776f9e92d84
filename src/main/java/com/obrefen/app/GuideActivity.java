/*
 * Builds a first-launch walkthrough: one full-screen ImageView per drawable in pages, shown
 * through a ViewPager, plus a row of indicator dots in which the first dot is drawn as selected.
 * onCreate builds the pages and the dots in the same loop, so index i of pageViews and index i of
 * indicatorViews belong to the same page. Page changes go to GuidePageChangeListener. The skip
 * button goes to GuideSkipClickListener, which receives the activity wrapped in a GuideOwner.
 * GuidePagerAdapter is a static nested adapter over a list of ready-made views, and IntroActivity
 * uses it as well.
 */
package com.obrefen.app;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：五页图片、分页指示点、跳过
 */
public class GuideActivity extends BaseFragmentActivity {

	int[] pages = new int[] { R.drawable.guide_page1, R.drawable.guide_page2,
			R.drawable.guide_page3, R.drawable.guide_page4, R.drawable.guide_page5 };

	int currentPosition = 0;
	int lastPosition = 0;

	ViewPager viewPager;
	List<ImageView> indicatorViews;
	Button skipButton;

	private List<View> pageViews;

	/**
	 * Holds a reference back to this activity; the skip listener is built with this wrapper rather
	 * than with the activity itself.
	 */
	class GuideOwner {
		final GuideActivity activity;

		GuideOwner(GuideActivity activity) {
			this.activity = activity;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		skipButton = (Button) findViewById(R.id.guide_skip);
		LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.guide_indicator);

		pageViews = new ArrayList<View>();
		indicatorViews = new ArrayList<ImageView>();
		for (int i = 0; i < pages.length; i++) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			page.setImageResource(pages[i]);
			pageViews.add(page);

			ImageView dot = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not dp, so the visible spacing between dots changes
			// with screen density.
			params.setMargins(8, 0, 8, 0);
			dot.setLayoutParams(params);
			dot.setBackgroundResource(i == 0 ? R.drawable.ico_pagelist_selected
					: R.drawable.ico_pagelist_noselect);
			indicatorLayout.addView(dot);
			indicatorViews.add(dot);
		}

		viewPager.setAdapter(new GuidePagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		skipButton.setOnClickListener(new GuideSkipClickListener(new GuideOwner(this)));
	}

	/** 引导页与介绍页共用：每页一个 View */
	static class GuidePagerAdapter extends PagerAdapter {
		private final List<View> pageViews;

		GuidePagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so comparing identities is
			// enough to match a view to its object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pageViews.get(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
