/*
 * Handler for SearchActivity that runs searchKeyword with the static SearchActivity.keyword on
 * every message, whatever its what value.
 */
package com.obrefen.nb.ui.main;

import android.os.Handler;
import android.os.Message;

class SearchRefreshHandler extends Handler {

	final SearchActivity activity;

	SearchRefreshHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.searchKeyword(SearchActivity.keyword);
	}
	
}
