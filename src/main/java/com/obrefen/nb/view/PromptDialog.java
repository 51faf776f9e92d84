/*
 * Builds a dialog with no window title. Its content is a column: a centred title, a message hidden
 * until set, a text field, and a row of two equal-width buttons, each hidden until it is given
 * text. Builder creates all the views in its constructor, and its setters change them and return
 * the Builder for chaining. create wraps the views in a new PromptDialog and copies the field and
 * title into it, so callers can read the input through the dialog. Buttons with a numbered
 * listener report the dialog made by create, so create has to run before such a button is pressed.
 */
package com.obrefen.nb.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small dialog with a title, an optional message, an input field and one or
 * two buttons, made through its {@link Builder}.
 */
public class PromptDialog extends Dialog {

	/** Told which button (1 or 2) of the dialog was pressed. */
	public interface OnClickListener {
		void onClick(Dialog dialog, int which);
	}

	/**
	 * Set only by Builder.create; stays null on a dialog made any other way.
	 */
	private EditText input_content;
	private TextView mTitle;

	public PromptDialog(Context context) {
		super(context);
		// Has to be requested before content is set, which create does afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public EditText getInput_content() {
		return input_content;
	}

	public TextView getmTitle() {
		return mTitle;
	}

	/**
	 * One Builder holds a single set of views, so create is meant to be called once: a view can
	 * have only one parent, and each call replaces the dialog that the button listeners report.
	 */
	public static class Builder {

		private final Context context;
		private final boolean cancelable;
		private final LinearLayout contentView;
		private final TextView mTitle;
		private final TextView messageView;
		private final EditText input_content;
		private final Button button1;
		private final Button button2;
		private boolean canceledOnTouchOutside;
		private PromptDialog dialog;

		public Builder(Context context) {
			this(context, true);
		}

		public Builder(Context context, boolean cancelable) {
			this.context = context;
			this.cancelable = cancelable;
			// 16 dp in pixels, for example 32 at density 2, applied to all four sides.
			int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
			contentView = new LinearLayout(context);
			contentView.setOrientation(LinearLayout.VERTICAL);
			contentView.setPadding(padding, padding, padding, padding);
			mTitle = new TextView(context);
			mTitle.setGravity(Gravity.CENTER);
			messageView = new TextView(context);
			messageView.setGravity(Gravity.CENTER);
			messageView.setVisibility(View.GONE);
			input_content = new EditText(context);
			LinearLayout buttons = new LinearLayout(context);
			button1 = new Button(context);
			button2 = new Button(context);
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			// A width of 0 with weight 1 shares the row equally among visible buttons; a GONE
			// button takes no space, so a single button fills the row.
			LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
			buttons.addView(button1, half);
			// Copies the params so each button has its own instance.
			buttons.addView(button2, new LinearLayout.LayoutParams(half));
			contentView.addView(mTitle);
			contentView.addView(messageView);
			contentView.addView(input_content);
			contentView.addView(buttons);
		}

		public Builder setTitle(String title) {
			mTitle.setText(title);
			return this;
		}

		public Builder setMessage(String message) {
			messageView.setText(message);
			messageView.setVisibility(View.VISIBLE);
			return this;
		}

		public Builder setButton1(String text, final OnClickListener listener) {
			return setButton(button1, text, listener, 1);
		}

		public Builder setButton2(String text, final OnClickListener listener) {
			return setButton(button2, text, listener, 2);
		}

		/**
		 * This overload takes a plain view click listener, so the listener is not given the dialog
		 * or a button number.
		 */
		public Builder setButton1(String text, View.OnClickListener listener) {
			button1.setText(text);
			button1.setVisibility(View.VISIBLE);
			button1.setOnClickListener(listener);
			return this;
		}

		public Builder setButton2(String text, View.OnClickListener listener) {
			button2.setText(text);
			button2.setVisibility(View.VISIBLE);
			button2.setOnClickListener(listener);
			return this;
		}

		private Builder setButton(Button button, String text, final OnClickListener listener, final int which) {
			button.setText(text);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the dialog field at click time, not when the button was set, so it
					// sees the dialog made by the latest create.
					listener.onClick(dialog, which);
				}
			});
			return this;
		}

		public Builder setButton1TextColor(int color) {
			button1.setTextColor(color);
			return this;
		}

		public Builder setButton2TextColor(int color) {
			button2.setTextColor(color);
			return this;
		}

		/**
		 * Only stored here; create applies it.
		 */
		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		public EditText getInput_content() {
			return input_content;
		}

		public TextView getmTitle() {
			return mTitle;
		}

		public PromptDialog create() {
			dialog = new PromptDialog(context);
			dialog.input_content = input_content;
			dialog.mTitle = mTitle;
			dialog.setContentView(contentView);
			// cancelable comes from the Builder's constructor and defaults to true.
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			return dialog;
		}
	}
}
