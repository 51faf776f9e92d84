/*
 * Keeps the fragment's tabs in step with swiping by selecting the tab for each newly selected
 * page. Scroll progress and scroll state events are ignored.
 */
package com.obrefen.nb.ui.post;

import android.support.v4.view.ViewPager;

class SerializePageChangeListener implements ViewPager.OnPageChangeListener {

	final SerializeFragment_v2 fragment;

	SerializePageChangeListener(SerializeFragment_v2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		fragment.selectTab(position);
	}
}
