/*
 * When the left tab is clicked, switches the fragment's load-more helper to adapter index 0. It
 * does nothing if the helper has not been created yet.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

/**
 * 话题精华页面左侧Tab点击时间监听
 */
class TopicFirstTabClickListener implements View.OnClickListener {
	final TopicMainFragment_v2 fragment;
	
	TopicFirstTabClickListener (TopicMainFragment_v2 f) {
		fragment = f;
	}
	@Override
	public void onClick(View v) {
		if (fragment.loadMoreHelper != null) {
			fragment.loadMoreHelper.switchToAdapter(0);
		}
	}
	
}
