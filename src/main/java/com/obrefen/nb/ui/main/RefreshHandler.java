/*
 * Alternates two loading images on each message whose what is 3. When frameIndex is 0 the left
 * image shows and frameIndex becomes 1; otherwise the right image shows and frameIndex goes back
 * to 0, so repeated timer ticks flip between the two.
 */
package com.obrefen.nb.ui.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 加载动画切换
 */
class RefreshHandler extends Handler {

	final ArticleFragment fragment;

	RefreshHandler(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			if (fragment.frameIndex == 0) {
				fragment.loadingGifLeft.setVisibility(View.VISIBLE);
				fragment.loadingGifRight.setVisibility(View.GONE);
				fragment.frameIndex = 1;
			} else {
				fragment.loadingGifLeft.setVisibility(View.GONE);
				fragment.loadingGifRight.setVisibility(View.VISIBLE);
				fragment.frameIndex = 0;
			}
		}
	}
}
