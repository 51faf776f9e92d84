/*
 * Draws a checkable switch as a rounded track, green when checked and light grey when not, with a
 * white circle at the right end when checked and the left end when not. CompoundButton toggles the
 * state on click and tells the checked-change listener; this class only sizes and paints the
 * switch.
 */
package com.obrefen.nb.view.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a track and a round thumb; a tap toggles it and
 * the OnCheckedChangeListener is told (CompoundButton does both).
 */
public class SwitchButton extends CompoundButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final float density;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		setClickable(true);
		// Removes the default check mark, so only the shapes from onDraw show.
		setButtonDrawable(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 50 by 30 dp, for example 100 by 60 px at density 2, within the parent's limits.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float height = getHeight();
		// Half the height, so the track ends are semicircles and the thumb fits the height.
		float radius = height / 2;
		rect.set(0, 0, getWidth(), height);
		paint.setColor(isChecked() ? Color.rgb(0x4c, 0xd9, 0x64) : Color.LTGRAY);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(Color.WHITE);
		// The thumb's centre sits one radius in from the chosen end; its radius is 2 dp smaller so
		// a ring of track shows around it.
		float cx = isChecked() ? getWidth() - radius : radius;
		canvas.drawCircle(cx, radius, radius - 2 * density, paint);
	}
}
