/*
 * ViewPager that remembers whether a child has blocked interception and, during multi-touch, lifts
 * that block for one dispatch so its own intercept logic sees the event, then restores it.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MutipleTouchViewPager extends ViewPager {

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent; false until a request
     * arrives.
     */
    private boolean mIsDisallowIntercept = false;

    public MutipleTouchViewPager(Context context) {
        super(context);
    }

    public MutipleTouchViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // With several pointers down, briefly allow interception so the pager can handle the event.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean dispatchTouchEvent;
        // Single-pointer events, or events while nothing blocks interception, pass through
        // unchanged.
        if (motionEvent.getPointerCount() <= 1 || !this.mIsDisallowIntercept) {
            return super.dispatchTouchEvent(motionEvent);
        }
        requestDisallowInterceptTouchEvent(false);
        dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        // Restores the child's block for later events and sets the flag back to true.
        requestDisallowInterceptTouchEvent(true);
        return dispatchTouchEvent;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
