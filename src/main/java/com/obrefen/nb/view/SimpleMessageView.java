/*
 * Image-plus-text view inflated from simple_message_view. The constructor seeds the image and the
 * message from the SimpleMessageView styled attributes. The getters and setters later read or
 * replace them, with the text given either as a string or as a string resource.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrefen.app.R;

public class SimpleMessageView extends FrameLayout {

	public static final String TAG = SimpleMessageView.class.getSimpleName();

	private ImageView imageView;
	private TextView messageView;

	public SimpleMessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		inflate(getContext(), R.layout.simple_message_view, this);
		
		imageView = (ImageView) findViewById(R.id.image);
		messageView = (TextView) findViewById(R.id.message);

		// Index 0 is the drawable resource and index 1 the message. A missing drawable becomes
		// transparent, and a missing message is passed to setText as null.
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleMessageView, 0, 0);

		try {
			setDrawable(a.getResourceId(0, android.R.color.transparent));
			setMessage(a.getString(1));
		} finally {
			a.recycle();
		}
	}

	public SimpleMessageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Drawable getDrawable() {
		return imageView.getDrawable();
	}

	public String getMessage() {
		// Reads back whatever the TextView shows, so it reflects both the attribute value and any
		// later setter call.
		return messageView.getText().toString();
	}

	public void setDrawable(int resId) {
		imageView.setImageResource(resId);
	}

	public void setDrawable(Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}

	/**
	 * Resolves the resource to a string and goes through setMessage(String), so both overloads
	 * write the same TextView.
	 */
	public void setMessage(int resId) {
		setMessage(getResources().getString(resId));
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
}
