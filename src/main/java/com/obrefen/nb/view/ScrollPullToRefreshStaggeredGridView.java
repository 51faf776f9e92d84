/*
 * StaggeredGridView that measures its height to fit all of its items instead of the space its
 * parent offers, so it can sit inside a scrolling container. The constructors only pass through.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obrefen.nb.widget.StaggeredGridView.StaggeredGridView;

public class ScrollPullToRefreshStaggeredGridView extends StaggeredGridView {
    public ScrollPullToRefreshStaggeredGridView(Context context) {
        super(context);
    }

    public ScrollPullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollPullToRefreshStaggeredGridView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry next to its two mode
        // bits. With AT_MOST, only the content bounds the height. The width spec is passed on
        // unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);
    }




}
