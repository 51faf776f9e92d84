/*
 * Drives the onboarding pager in GuideActivity. Page selection updates the indicator dots and the
 * skip button. Scroll callbacks record the current position in the activity. Starting a drag while
 * on the final page marks the guide as seen and opens MainActivity. The shared state is the
 * activity's currentPosition, lastPosition, pages and indicatorViews fields.
 */
package com.obrefen.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obrefen.nb.utils.PreferenceStore;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	/**
	 * 根据滑动到最后一页的情况设置Flag
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// This reads the currentPosition that onPageScrolled last wrote, so a drag that begins on
		// the last page leaves the guide.
		if (activity.currentPosition == activity.pages.length - 1
				&& arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
			/** 初始引导页之后不再显示 */
			PreferenceStore.setFirstLaunch(activity, false);
			Intent intent = new Intent(activity, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

		/** 记录最后一页前滑动所在的位置 **/
		activity.lastPosition = activity.currentPosition;
		// This runs many times during one scroll, so lastPosition holds the position from the
		// previous callback, not from the previous page.
		activity.currentPosition = arg0;
	}

	/**
	 * 切换分页指示点
	 */
	@Override
	public void onPageSelected(int arg0) {
		activity.indicatorViews.get(arg0).setBackgroundResource(
				R.drawable.ico_pagelist_selected);
		if (arg0 == 4) {
			activity.skipButton.setVisibility(View.GONE);
		} else {
			activity.skipButton.setVisibility(View.VISIBLE);
		}

		// Resets every dot except arg0, so exactly one dot shows the selected drawable.
		for (int i = 0; i < activity.indicatorViews.size(); i++) {
			if (arg0 != i) {
				activity.indicatorViews.get(i).setBackgroundResource(
						R.drawable.ico_pagelist_noselect);
			}
		}
	}

}
