/*
 * Does nothing on click; setting it on a view still makes that view take the taps, so they do not
 * reach the views below.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

class ArticleLoadingClickListener implements View.OnClickListener {

	final ArticleFragment fragment;

	ArticleLoadingClickListener(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 加载中的遮罩层，吞掉点击
	}
}
