/*
 * RecyclerView that ignores its parent's height limit when measuring and grows to the full height
 * of its items, while width is measured as usual.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ScrollRecyclerView extends RecyclerView {
    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // Largest size that fits beside the MeasureSpec mode bits, paired with AT_MOST so only
        // content bounds the height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);
    }



}
