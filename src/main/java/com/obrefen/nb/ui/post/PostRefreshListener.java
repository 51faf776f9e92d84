/*
 * On pull-to-refresh, resets MyPostActivity to page 1 with currentUserId "0", then calls initPage.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class PostRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final MyPostActivity activity;

  PostRefreshListener(MyPostActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    // The first-load flag makes the next successful reply replace the list rather than append to
    // it.
    this.activity.isFirstLoad = true;
    this.activity.page = 1;
    this.activity.currentUserId = "0";
    this.activity.initPage();
  }
}
