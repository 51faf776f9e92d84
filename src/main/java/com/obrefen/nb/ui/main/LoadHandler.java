/*
 * Calls ArticleFragment.loadmore for any message it receives, whatever its what value or payload.
 */
package com.obrefen.nb.ui.main;

import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {

	final ArticleFragment fragment;

	LoadHandler(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.loadmore();
	}
}
