// Stand-in for ViewPagerIndicator (com.viewpagerindicator; not served by any registry here): the icon indicator of the product banner.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

public class IconPageIndicator2 extends IconPageIndicator {

	public IconPageIndicator2(Context context) {
		super(context);
	}

	public IconPageIndicator2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
