/*
 * Jumps the article list straight to its first row with setSelection(0) and hides the back-to-top
 * button.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

class ArticleToTopClickListener implements View.OnClickListener {

	final ArticleFragment fragment;

	ArticleToTopClickListener(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refreshListView.getRefreshableView().setSelection(0);
		fragment.toTopButton.setVisibility(View.GONE);
	}
}
