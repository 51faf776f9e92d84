/*
 * Builds a horizontal, centered row from an inflated layout that holds an icon and a count label.
 * At construction it reads the icon and a number-format string from styled attributes. setCount
 * stores the count and renders it through that format, while toggle only bounces the icon and
 * leaves the count unchanged.
 */
package com.obrefen.nb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrefen.app.R;

/**
 * A compact counter showing an icon next to a formatted count; the icon
 * plays a bounce animation when toggled.
 */

public class ArticleActionCompactCounterView extends LinearLayout implements
		Selectable {
	/**
	 * Starts at 0, but the label shows nothing until setCount is first called.
	 */
	private int count = 0;
	private int numberFormat;
	private TextView countView;
	private ImageView iconView;

	@SuppressLint("NewApi")
	public ArticleActionCompactCounterView(Context context, AttributeSet attrs,
			int defStyleApplied) {
		super(context, attrs, defStyleApplied);
		// Must run before findViewById, because the child views exist only after the layout is
		// inflated into this view.
		initLayout();
		countView = (TextView) findViewById(R.id.count_view);
		iconView = (ImageView) findViewById(R.id.icon_view);

		TypedArray a = context.getTheme()
				.obtainStyledAttributes(attrs,
						R.styleable.ArticleActionCompactCounterView,
						defStyleApplied, 0);

		try {
			// The indexes follow the styleable array's attribute order; the default format is used
			// when the attribute is absent.
			numberFormat = a.getResourceId(1, R.string.default_number_format);
			int imageRes = a.getResourceId(0, R.attr.icon3);
			iconView.setImageResource(imageRes);

		} finally {
			// Recycled in finally so the TypedArray is released even if a lookup or
			// setImageResource throws.
			a.recycle();
		}

	}

	public ArticleActionCompactCounterView(Context context, AttributeSet attrs) {
		// A defStyle of 0 applies no default style attribute.
		this(context, attrs, 0);
	}

	public void initLayout() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(getContext()).inflate(
				R.layout.counter_article_action_compact_view, this);
	}

	@Override
	public void toggle() {
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.boom);
		// Makes the animation run past its end value, then settle back.
		anim.setInterpolator(new OvershootInterpolator());
		int duration = getResources().getInteger(
				android.R.integer.config_mediumAnimTime);
		anim.setDuration(duration);
		iconView.startAnimation(anim);
	}

	public int getCount() {
		return count;
	}

	@Override
	public void setCount(int count) {
		this.count = count;
		// The count is the format's only argument; for example, a format of "%d" with count 5
		// shows "5".
		countView.setText(getResources().getString(numberFormat, count));
	}

	public void setImageResource(int resource) {
		iconView.setImageResource(resource);
	}

	public void setTextColor(int color) {
		countView.setTextColor(color);
	}
}
