/*
 * When the close button is clicked, finishes the activity that hosts the fragment, which closes
 * the whole screen.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

// 关闭按钮点击事件
class CloseClickListener implements View.OnClickListener {

	final CircleMainFragment_v2 fragment;

	CloseClickListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
