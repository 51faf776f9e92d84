/*
 * Hosts the serial content screen by adding a SerializeContentFragment_v2 to R.id.container, with
 * the intent's extras as its arguments.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;

/**
 * 连载内容页
 */
public class SerialContentActivity extends BaseLoginActivity {
	
	private SerializeContentFragment_v2 fragment;
	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_circlemain;
	}

	@Override
	protected void initViews() {
		// Only a restored fragment of this exact type is reused. Any other fragment in the
		// container does not stop a new one from being added on top.
		if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SerializeContentFragment_v2) {
			fragment = (SerializeContentFragment_v2) getSupportFragmentManager().findFragmentById(R.id.container);
			return;
		}
		fragment = new SerializeContentFragment_v2();
		Intent intent = getIntent();
		fragment.setArguments(intent.getExtras());
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, fragment).commit();;
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		
	}

}
