/*
 * On pull-to-refresh, resets MyCircleActivity's paging state and reloads it through initPage.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class CircleRefreshListener2
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final MyCircleActivity activity;

  CircleRefreshListener2(MyCircleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    // All three fields are reset before initPage runs, so the reload starts at page 1 with lastId
    // "0".
    this.activity.isFirstLoad = true;
    this.activity.page = 1;
    this.activity.lastId = "0";
    this.activity.initPage();
  }
}
