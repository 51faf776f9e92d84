/*
 * Pull-to-refresh callback for favorite posts. It flags a reload, resets paging and starts loading
 * at once.
 */
package com.obrefen.nb.ui.me;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class PostRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FavoritePostFragment fragment;

    PostRefreshListener(FavoritePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.needsReload = true;
        fragment.page = 1;
        // Resets the cursor that the response handler sets to the last post's id.
        fragment.currentUserId = "0";
        fragment.loadPosts();
    }
}
