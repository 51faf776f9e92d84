/*
 * Draws a white outline of the text beneath the normal text while the shown text equals the border
 * text. onDraw turns the view's own paint into a white stroke, draws the layout at the text's
 * padding offset, restores the paint, and then lets TextView draw the fill on top.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is drawn with a white outline (the border text) under it.
 */
public class StrokeTextView extends TextView {

	private CharSequence borderText;

	public StrokeTextView(Context context) {
		this(context, null);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBorderText(CharSequence borderText) {
		this.borderText = borderText;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Compared as strings, so spans do not matter; any other text gets no outline, and a
		// missing layout skips it.
		if (borderText != null && borderText.toString().equals(getText().toString()) && getLayout() != null) {
			TextPaint paint = getPaint();
			int color = getCurrentTextColor();
			Paint.Style style = paint.getStyle();
			float width = paint.getStrokeWidth();
			paint.setStyle(Paint.Style.STROKE);
			// 3 dp, for example 6 px at density 2; half of the stroke lies outside the glyphs.
			paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
			paint.setColor(Color.WHITE);
			canvas.save();
			// Moves to where the text starts inside the padding, so the outline lines up under the
			// fill.
			canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
			getLayout().draw(canvas);
			canvas.restore();
			// Restored before super.onDraw, which reuses this same paint for the fill.
			paint.setStyle(style);
			paint.setStrokeWidth(width);
			paint.setColor(color);
		}
		super.onDraw(canvas);
	}
}
