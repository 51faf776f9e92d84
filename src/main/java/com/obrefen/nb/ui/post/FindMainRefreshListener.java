/*
 * Pull-to-refresh listener that reloads the find tab's circle categories by calling loadCategories
 * on the fragment.
 */
package com.obrefen.nb.ui.post;

import android.widget.ListView;

import com.obrefen.nb.pulltorefresh.library.PullToRefreshBase;

class FindMainRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final FindMainFragment_v2 fragment;


    FindMainRefreshListener(FindMainFragment_v2 fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        fragment.loadCategories();
    }
}
