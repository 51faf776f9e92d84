/*
 * Supplies MaskedImage with an oval mask: createMask paints an anti-aliased black oval that fills
 * a new bitmap the size of the view, so a square view gets a circle.
 */
package com.easemob.helpdeskdemo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 获得一个圆形头像显示
 */
public class CircularImage extends MaskedImage {

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CircularImage(Context context) {
		super(context);
	}

	@Override
	public Bitmap createMask() {

		// Needs a laid-out view, since createBitmap rejects a width or height of zero. ARGB_8888
		// keeps alpha, so pixels outside the oval stay transparent.
		final Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);

		final Canvas canvas = new Canvas(mask);
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		final float width = getWidth();
		final float height = getHeight();
		canvas.drawOval(new RectF(0, 0, width, height), paint);

		return mask;
	}

}
