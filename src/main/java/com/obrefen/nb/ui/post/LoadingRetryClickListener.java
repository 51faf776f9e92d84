/*
 * Passes a tap on PostFragment's loading layer to loadPostsIfEmpty, which decides whether a reload
 * happens.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

// 点击加载层：帖子为空且未在加载时重新加载
class LoadingRetryClickListener implements View.OnClickListener {

	final PostFragment fragment;

	LoadingRetryClickListener(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadPostsIfEmpty();
	}
}
