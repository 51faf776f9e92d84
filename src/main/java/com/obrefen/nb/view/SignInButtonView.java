/*
 * Compound button that inflates signinbutton_view and fills its title and icon from the
 * SignInButtonView styled attributes. It keeps no references to these views, so this class offers
 * no way to change them after construction.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrefen.app.R;

public class SignInButtonView extends FrameLayout {

	public SignInButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		inflate(getContext(), R.layout.signinbutton_view, this);

		TextView textView = (TextView) findViewById(R.id.title);
		ImageView imageView = (ImageView) findViewById(R.id.icon);

		// Index 0 is read as the title text and index 1 as the icon resource, which falls back to
		// transparent. The array is recycled in finally even if a setter throws.
		final TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SignInButtonView, 0, 0);

		try {
			textView.setText(obtainStyledAttributes.getString(0));
			imageView.setImageResource(obtainStyledAttributes.getResourceId(1, android.R.color.transparent));
		} finally {
			obtainStyledAttributes.recycle();
		}
	}

	public SignInButtonView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
}
