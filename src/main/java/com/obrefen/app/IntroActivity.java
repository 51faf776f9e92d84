/*
 * Shows a four-page feature introduction in a ViewPager, using GuideActivity.GuidePagerAdapter for
 * the page views. Each page image gets its own IntroLastPageClickListener, and all of them share
 * one IntroOwner. The enter button is shown only while the last page is selected, and currentPage
 * records the index of the selected page.
 */
package com.obrefen.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新功能介绍页：四页，最后一页点击或“进入”进首页，“跳过”不再显示
 */
public class IntroActivity extends BaseFragmentActivity {

	int[] pages = new int[] { R.drawable.intro_page1, R.drawable.intro_page2,
			R.drawable.intro_page3, R.drawable.intro_page4 };

	int currentPage = 0;

	ViewPager viewPager;
	Button enterButton;
	Button skipButton;

	private List<View> pageViews;

	class IntroOwner {
		final IntroActivity activity;

		IntroOwner(IntroActivity activity) {
			this.activity = activity;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);

		// A single IntroOwner is shared by every page listener and by the enter button.
		IntroOwner owner = new IntroOwner(this);
		viewPager = (ViewPager) findViewById(R.id.intro_viewpager);
		enterButton = (Button) findViewById(R.id.intro_enter);
		skipButton = (Button) findViewById(R.id.intro_skip);

		pageViews = new ArrayList<View>();
		for (int i = 0; i < pages.length; i++) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			page.setImageResource(pages[i]);
			page.setOnClickListener(new IntroLastPageClickListener(owner));
			pageViews.add(page);
		}

		viewPager.setAdapter(new GuideActivity.GuidePagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				// With four pages, only position 3 shows the enter button. Until the first page
				// change, the button keeps whatever visibility the layout gives it.
				enterButton.setVisibility(position == pages.length - 1 ? View.VISIBLE
						: View.GONE);
			}
		});
		enterButton.setOnClickListener(new IntroEnterClickListener(owner));
		skipButton.setOnClickListener(new IntroSkipClickListener(this));
	}
}
