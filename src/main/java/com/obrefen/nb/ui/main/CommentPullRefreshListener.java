/*
 * Restarts the comment list of a CommentActivity from the first page when the user pulls to
 * refresh.
 */
package com.obrefen.nb.ui.main;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class CommentPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CommentActivity activity;

    CommentPullRefreshListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both flags are set before loading, so the list listener clears the old comments and
        // paging starts again.
        activity.needRefresh = true;
        activity.page = 1;
        activity.loadComments(activity.feedId);
    }
}
