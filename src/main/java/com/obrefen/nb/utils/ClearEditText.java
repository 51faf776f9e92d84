/*
 * Puts a tap-to-clear icon in the right compound drawable slot. A text watcher shows the icon only
 * while there is text and passes every change on as a search-text change. A touch lifted over the
 * icon empties the field, calls the clear listener and asks the tag listener for recommended tags.
 */
package com.obrefen.nb.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right while it holds text; tapping the
 * icon empties it and tells the listeners.
 */
public class ClearEditText extends EditText {

	public interface ClearListener {
		void onClear();
	}

	public interface OnTagTextChangedListener {
		void onSearchTextChanged(CharSequence s, int start, int before, int count);

		void showRecommendedTags();
	}

	private final Drawable clearDrawable;
	private ClearListener clearListener;
	private OnTagTextChangedListener onTagTextChangedListener;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// The bounds are half the intrinsic size, so the icon is drawn at half scale.
		// setCompoundDrawables draws with these bounds.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth() / 2, clearDrawable.getIntrinsicHeight() / 2);
		setClearIconVisible(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This also runs for setText(""), so clearing hides the icon and reports an empty
				// search text before onClear runs.
				setClearIconVisible(s.length() > 0);
				if (onTagTextChangedListener != null) {
					onTagTextChangedListener.onSearchTextChanged(s, start, before, count);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void setClearListener(ClearListener listener) {
		this.clearListener = listener;
	}

	public void setOnTagTextChangedListener(OnTagTextChangedListener listener) {
		this.onTagTextChangedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the lift of a touch counts, and only between the text area's right edge (width
		// minus total right padding) and the inner right edge, which is over the icon. While the
		// icon is hidden, nothing is cleared.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			setText("");
			if (clearListener != null) {
				clearListener.onClear();
			}
			if (onTagTextChangedListener != null) {
				onTagTextChangedListener.showRecommendedTags();
			}
		}
		// The event is always passed on to EditText, even after a clear.
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are kept.
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}
}
