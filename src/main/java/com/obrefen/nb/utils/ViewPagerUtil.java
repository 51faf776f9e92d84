package com.obrefen.nb.utils;

import android.support.v4.view.ViewPager;

import java.lang.reflect.Field;

/**
 * Sets how long a ViewPager takes to scroll from one page to the next.
 */
public class ViewPagerUtil {

	public static void setScrollDuration(ViewPager viewPager, int duration) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, new FixedDurationScroller(viewPager.getContext(), duration));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
