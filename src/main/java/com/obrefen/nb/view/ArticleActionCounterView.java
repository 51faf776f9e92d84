/*
 * Stacks the icon, count and an extra label vertically. It reuses the parent's constructor, which
 * calls the overridden initLayout() to inflate counter_article_action_view. That layout must
 * therefore hold count_view and icon_view as well as label_view.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.obrefen.app.R;

/**
 * A vertical variant of the counter view with an additional text label.
 */

public class ArticleActionCounterView extends ArticleActionCompactCounterView {
	private TextView labelView;

	public ArticleActionCounterView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// This lookup can only run after super(), because the layout is inflated inside the
		// superclass constructor through the overridden initLayout().
		labelView = (TextView) findViewById(R.id.label_view);

		TypedArray a = context.getTheme()
				.obtainStyledAttributes(attrs,
						R.styleable.ArticleActionCounterView, defStyle, 0);
		try {
			// The label comes from the attribute at index 1 of this view's own styleable.
			labelView.setText(a.getString(1));
		} finally {
			a.recycle();
		}
	}

	public ArticleActionCounterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void initLayout() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(getContext()).inflate(
				R.layout.counter_article_action_view, this);
	}
}
