/*
 * Registration screen that loads activity_register, sets the top bar and registers itself as the
 * click listener for the verification code button, the confirm button and the top bar's left area.
 * onClick finishes the activity only when the clicked view's id is login_top_bar_left. Every other
 * id falls to the default branch and does nothing.
 */
package com.obrefen.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class RegisterActivity extends BaseLoginActivity implements View.OnClickListener{
	Button getVcodeButton;
	Button sureButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(
				true, R.string.back,
				true, R.string.title_register, 
				false, R.string.title_register);
		
		getVcodeButton = (Button) findViewById(R.id.get_vcode);
		getVcodeButton.setOnClickListener(this);
		
		sureButton = (Button) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(this);
		
		leftButtonLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		
	}
	
	

	@Override
	public void onClick(View v) {
		// The two buttons' ids match no case, so their taps reach only the default branch.
		switch (v.getId()) {
		case R.id.login_top_bar_left:
			finish();
			break;

		default:
			break;
		}
		
	}

}
