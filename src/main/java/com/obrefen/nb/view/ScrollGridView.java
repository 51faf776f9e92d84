/*
 * Grid view whose measured height ignores the parent's height limit and grows to fit every row,
 * while the width is measured as the parent asks.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollGridView extends GridView  {

 

    public ScrollGridView(Context context, AttributeSet attrs,
            int defStyle)  {
    	super(context, attrs, defStyle);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

    public ScrollGridView(Context context) {
    	super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
 
        // Shifting by 2 keeps the size within the 30 bits a MeasureSpec holds below its two mode
        // bits, and AT_MOST lets the grid size itself to its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                 MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
 

}
