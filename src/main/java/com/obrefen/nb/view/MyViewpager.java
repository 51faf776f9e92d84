/*
 * A ViewPager that, while paging is enabled, claims the touch stream from its parent only when the
 * pager itself handles the event. With paging off, it handles no touches. Both constructors set
 * pagingEnabled to true.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewpager extends ViewPager{
	Context mcontext;
	private boolean pagingEnabled;
	public MyViewpager(Context context) {
		super(context);
		this.mcontext=context;
		pagingEnabled = true;
	}
	
	public MyViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mcontext=context;
		pagingEnabled = true;
	}

/*
* 对父容器的事件进行拦截处理
*/
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
			boolean b = super.onInterceptTouchEvent(event);
			// Each event first lets the parent intercept again, and interception is blocked only
			// when the pager takes this event. This way a vertical parent can still get gestures
			// the pager leaves alone.
			getParent().requestDisallowInterceptTouchEvent(false);
			if (b) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return b;
		}
		// With paging disabled, no events are intercepted, so they pass to the page content.
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.pagingEnabled) {
			boolean b = super.onTouchEvent(ev);
			getParent().requestDisallowInterceptTouchEvent(false);
			if(b){
				getParent().requestDisallowInterceptTouchEvent(true);				
			}
			return b;
		}
		return false;
	}
}
