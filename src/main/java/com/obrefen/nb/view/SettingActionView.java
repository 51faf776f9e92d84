/*
 * Settings row built from the setting_action_view layout. The constructor reads an icon, a title
 * and an action kind from the SettingActionView styled attributes. It then shows a forward arrow
 * or the switch according to that kind. Afterwards, callers reach the message texts and the switch
 * through getters and setters.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.view.switchbutton.SwitchButton;

public class SettingActionView extends FrameLayout {

	private ImageView extra_action;
	private SwitchButton switchButton;
	private TextView extra_message;
	private TextView extra_message_cache;
	public TextView getExtra_message() {
		return extra_message;
	}

	/**
	 * Replaces only the field reference, not the view in the layout. getExtraMessage and
	 * setExtraMessage then act on the view passed in.
	 */
	public void setExtra_message(TextView extra_message) {
		this.extra_message = extra_message;
	}

	public SettingActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(getContext(), R.layout.setting_action_view, this);
		ImageView imageView = (ImageView) findViewById(R.id.icon);
		TextView textView = (TextView) findViewById(R.id.title);
		extra_message = (TextView) findViewById(R.id.extra_message);
		extra_action = (ImageView) findViewById(R.id.extra_action);
		switchButton = (SwitchButton) findViewById(R.id.sb_default);
		extra_message_cache = (TextView) findViewById(R.id.extra_message_cache);
		// Index 0 is read as the title, index 1 as the icon resource (transparent when absent),
		// and index 2 as the action kind (0 when absent).
		final TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingActionView, 0, 0);
		try {
			imageView.setImageResource(obtainStyledAttributes.getResourceId(1, android.R.color.transparent));
			textView.setText(obtainStyledAttributes.getString(0));
			final int action = obtainStyledAttributes.getInt(2, 0) ;
			// The cases match the constants at the end of the class. none and text change nothing,
			// and any other value, navigate_text included, falls to the empty default.
			switch(action){
			case none:
			  break;
			case navigate:
				extra_action.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_set_go)) ;
			    break;
			case text:
				break;
			case switcher:
				switchButton.setVisibility(View.VISIBLE);
				break;
				default:
			}
		} finally {
			// The finally block recycles the TypedArray even if a setter above throws.
			obtainStyledAttributes.recycle();
		}
		// The message and the action icon are made visible whatever action kind was read.
		extra_message.setVisibility(VISIBLE);
		extra_action.setVisibility(VISIBLE);
		findViewById(R.id.extra_action).setVisibility(VISIBLE);
		extra_message.setVisibility(VISIBLE);
	}

	public SettingActionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
	}

	public TextView getExtra_message_cache() {
		return extra_message_cache;
	}

	public void setExtra_message_cache(TextView extra_message_cache) {
		this.extra_message_cache = extra_message_cache;
	}

	public String getExtraMessage(){
		return extra_message.getText().toString() ;
	}
	
	public void setExtraMessage(String message){
		extra_message.setText(message) ;
	}

	public void setSwitchOn(boolean on){
		extra_action.setSelected(on);
	}
	
	public SwitchButton getSwitchButton(){
		return switchButton ;
	}
	/**
	 * Values compared against the action kind read from index 2 in the constructor.
	 */
	final int none=0, navigate=1, text=2, switcher=3, navigate_text=4;
}
