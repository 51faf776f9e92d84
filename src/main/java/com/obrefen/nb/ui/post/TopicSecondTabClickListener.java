/*
 * When the right tab is clicked, switches the fragment's load-more helper to adapter index 1. It
 * does nothing if the helper has not been created yet.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

/**
 * 话题首页右侧Tab页面点击监听
 */
class TopicSecondTabClickListener implements View.OnClickListener {
	final TopicMainFragment_v2 fragment;
	
	TopicSecondTabClickListener (TopicMainFragment_v2 f) {
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.loadMoreHelper != null) {
			fragment.loadMoreHelper.switchToAdapter(1);
		}
	}
}
