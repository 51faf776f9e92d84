/*
 * A ProgressBar that draws a caller-set text string in white, centered over the bar, after the
 * normal bar drawing. setTextMessage stores the string that onDraw paints, and initPaint prepares
 * the paint once per instance from the context.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.obrefen.nb.utils.ScreenUtil;

public class MyProgressBar extends ProgressBar{

	private Paint mPaint;
	private String text_progress = "";
	Context context;
	public MyProgressBar(Context context) {
		super(context);
		// The context is saved before initPaint because initPaint needs it to convert 16sp to
		// pixels.
		this.context = context;
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaint();
	}

	@Override
	public synchronized void setProgress(int progress) {
		
		super.setProgress(progress);

	}

	@Override
	synchronized protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect text_bounds = new Rect();
		mPaint.getTextBounds(text_progress, 0, text_progress.length(), text_bounds);// 获取字体显示的区域  
		// The text bounds are measured from the baseline origin, so subtracting their center from
		// the view's center centers the text. For example, with a view 200x40 and bounds centered
		// at (30,-6), the text is drawn at (70,26).
		int x = getWidth() / 2 - text_bounds.centerX();
		int y = getHeight() / 2 - text_bounds.centerY();
		canvas.drawText(text_progress, x, y, mPaint);
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		mPaint.setColor(Color.WHITE);  
		int fontSize=ScreenUtil.sp2px(context, 16f);
		mPaint.setTextSize(fontSize);
	}

	/**
	 * Stores the text for the next onDraw and calls requestLayout.
	 */
	public void setTextMessage(String progress){
		this.text_progress = progress;
		
		requestLayout();
	}
}
