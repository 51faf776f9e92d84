/*
 * Hosts the serial list screen by adding a SerializeFragment_v2 to R.id.container and passing the
 * launching intent's extras as its arguments.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;

/**
 * 连载列表页
 */
public class SerialActivity extends BaseLoginActivity {

	private SerializeFragment_v2 fragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_circlemain;
	}

	@Override
	protected void initViews() {
		
		fragment = (SerializeFragment_v2) getSupportFragmentManager().findFragmentById(R.id.container);
		// After recreation the fragment manager already holds the fragment, so it is kept and no
		// second copy is added.
		if (fragment != null) {
			return;
		}
		fragment = new SerializeFragment_v2();
		Intent intent = getIntent();
		
		fragment.setArguments(intent.getExtras());
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, fragment).commit();

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}
}
