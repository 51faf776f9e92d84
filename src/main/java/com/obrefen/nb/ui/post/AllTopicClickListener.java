/*
 * Keeps the all-topics fragment passed to the constructor, so that click handling can reach that
 * fragment's state.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

/**
 * 所有话题侧边页面响应
 * 
 */
class AllTopicClickListener implements View.OnClickListener {
	final AllTopicFragment_v2 fragment;
	
	AllTopicClickListener (AllTopicFragment_v2 f) {
		fragment = f;
	}
	@Override
	public void onClick(View v) {
	}
}
