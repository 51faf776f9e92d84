/*
 * A ViewPager whose height follows the current page, measuring that page at unlimited height and
 * then fixing its own height to the result.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class MyViewPager1 extends ViewPager {
	Context mcontext;

	public MyViewPager1(Context context) {
		super(context);
		this.mcontext = context;
	}

	public MyViewPager1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mcontext = context;
	}
	/*
	 * 高度跟随当前页的高度
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	    // The child index is taken to equal the current page index. When no such child exists,
	    // normal ViewPager measuring is used.
	    View view = getChildAt(getCurrentItem());  
	    if (view == null)  
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	    else {  
	        view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));  
	        // The EXACTLY spec makes the pager exactly as tall as the page measured with an
	        // UNSPECIFIED height just above.
	        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY));  
	    }  
	}  
}
