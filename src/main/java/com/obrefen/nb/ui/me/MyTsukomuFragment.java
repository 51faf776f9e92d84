/*
 * Builds a screen with a resizable top background, a sticky bar with two tabs, and a pager holding
 * an article page and a goods page. Tapping a tab selects its page, and selecting a page recolors
 * the tabs and moves the indicator. The header views and sizes sit in static fields. This lets the
 * static resize and translate methods be called without a fragment instance, for example from the
 * touch listener. Every createView overwrites them, so the static methods act on the most recently
 * created views.
 */
package com.obrefen.nb.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.view.MyViewpager;

import java.util.ArrayList;
import java.util.List;

public class MyTsukomuFragment extends Fragment implements
		View.OnClickListener {
	private static LinearLayout stickyView;

	private TextView tab1, tab2;
	private TextView tabIndicator1, tabIndicator2;

	private LayoutInflater inflater;
	private static View placeholderView;
	private static LinearLayout topBackground;
	/**
	 * Resting header height: 250dp converted to pixels. resetTopBackground returns the header to
	 * this height.
	 */
	private static int topBackgroundHeight;
	/**
	 * Holds the unclamped height last requested by expandTopBackground, even when the header
	 * itself was not shrunk.
	 */
	private static int topBackgroundCurrentHeight;
	private static LinearLayout containerView;

	private MyViewpager viewPager;
	List<Fragment> fragments;
	private FavoriteArticleFragment articleFragment;
	private FavoriteGoodsFragment goodsFragment;
	static int stickyHeight = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		return createView();
	}

	protected View createView() {
		// With a null parent, the root view gets no layout params from the container at inflate
		// time.
		View rootView = inflater.inflate(R.layout.tab_mytsukomu, null);
		containerView = (LinearLayout) rootView
				.findViewById(R.id.linear_container_view);
		containerView.setOnTouchListener(new TsukomuTouchListener(this));

		stickyHeight = ScreenUtil.dip2px(getActivity(), 380);

		placeholderView = rootView.findViewById(R.id.placeholder);
		stickyView = (LinearLayout) rootView.findViewById(R.id.sticky_view);
		tab1 = (TextView) rootView.findViewById(R.id.text1);
		tab2 = (TextView) rootView.findViewById(R.id.text2);

		tab1.setOnClickListener(new TabClickListener(0));
		tab2.setOnClickListener(new TabClickListener(1));

		tabIndicator1 = (TextView) rootView.findViewById(R.id.text_tag1);
		tabIndicator2 = (TextView) rootView.findViewById(R.id.text_tag2);

		topBackground = (LinearLayout) rootView
				.findViewById(R.id.top_background);
		topBackgroundHeight = ScreenUtil.dip2px(getActivity(), 250);

		fragments = new ArrayList<Fragment>();
		articleFragment = new FavoriteArticleFragment();
		goodsFragment = new FavoriteGoodsFragment();
		fragments.add(articleFragment);
		fragments.add(goodsFragment);

		viewPager = (MyViewpager) rootView.findViewById(R.id.vPager);
		// With two pages, a limit of 2 keeps both page fragments alive while switching.
		viewPager.setOffscreenPageLimit(2);
		// The pages are managed by the activity's fragment manager, not this fragment's child
		// manager.
		viewPager.setAdapter(new TsukomuFragmentAdapter(this,
				getActivity().getSupportFragmentManager()));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// No layout pass has happened yet at this point, so this records the placeholder's top
		// before it is positioned.
		placeholderTop = placeholderView.getTop();
		YUILogUtil.error("ori_top", placeholderTop + "");
		rootView.findViewById(R.id.search_button).setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		}
	}

	/**
	 * 
	 * @功能描述 tab点击事件
	 * 
	 */
	private class TabClickListener implements View.OnClickListener {

		/**
		 * Page index to select. 0 is the article page and 1 the goods page, following the order
		 * they were added to fragments.
		 */
		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
		}
	}

	/**
	 * 
	 * @功能描述 viewPager滑动监听
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@SuppressLint("NewApi")
		@Override
		public void onPageSelected(int arg0) {
			// Only indices 0 and 1 are handled, matching the two pages, so any other index leaves
			// the tabs unchanged.
			if (arg0 == 0) {
				tab1.setTextColor(getResources().getColor(R.color.main_color));
				tab2.setTextColor(getResources().getColor(
						R.color.main_text_color));
				tabIndicator1.setVisibility(View.VISIBLE);
				tabIndicator2.setVisibility(View.INVISIBLE);
			} else if (arg0 == 1) {
				tab1.setTextColor(getResources().getColor(
						R.color.main_text_color));
				tab2.setTextColor(getResources().getColor(R.color.main_color));
				tabIndicator1.setVisibility(View.INVISIBLE);
				tabIndicator2.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	static int placeholderTop = 0;

	/**
	 * Grows the header by offset from its current height and never shrinks it. For example, at
	 * 600px an offset of 40 gives 640, while -30 gives 570, which is below 600 and so stays 600.
	 * createView must have run first so that topBackground is set.
	 */
	public static void expandTopBackground(int offset) {
		final int topBackgroundLastHeight = topBackground.getHeight();
		int targetHeight = topBackgroundLastHeight + offset;
		topBackgroundCurrentHeight = targetHeight;
		if (targetHeight < topBackground.getHeight()) {
			targetHeight = topBackground.getHeight();
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.height = targetHeight;
		topBackground.setLayoutParams(params);
		return;
	}

	/**
	 * Puts the header back at its 250dp resting height, whatever expandTopBackground set before.
	 */
	public static void resetTopBackground() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.height = topBackgroundHeight;
		topBackground.setLayoutParams(params);
	}

	@SuppressLint("NewApi")
	public static void setContainerTranslation(float offset) {
		if (containerView != null) {
			containerView.setTranslationY(-offset);
		}
	}
}
