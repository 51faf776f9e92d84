/*
 * Pull-to-refresh callback for CommentActivity: sets needRefresh, then calls loadComments with the
 * activity's feedId.
 */
package com.obrefen.nb.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;

class CommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final CommentActivity activity;

	CommentRefreshListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.needRefresh = true;
		activity.loadComments(activity.feedId);
	}
}
