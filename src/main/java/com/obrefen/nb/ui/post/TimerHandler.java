/*
 * Drives the fragment's two-frame loading animation: each message with what equal to 3 swaps which
 * of loadingLeft and loadingRight is visible.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 加载动画：两张图交替显示
 */
class TimerHandler extends Handler {

	final PostFragment fragment;

	TimerHandler(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			// Any state other than left visible, including both hidden, ends with left shown.
			// Other what values are ignored.
			if (fragment.loadingLeft.getVisibility() == View.VISIBLE) {
				fragment.loadingLeft.setVisibility(View.GONE);
				fragment.loadingRight.setVisibility(View.VISIBLE);
			} else {
				fragment.loadingLeft.setVisibility(View.VISIBLE);
				fragment.loadingRight.setVisibility(View.GONE);
			}
		}
	}
}
