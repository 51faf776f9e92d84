/*
 * Volley error callback for the discover-circle list request. It ends the pull-to-refresh, hides
 * the loading layout and animation, and shows the error through RequestFactory.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class DiscoverCircleErrorListener implements Response.ErrorListener
{
    final DiscoverCircleActivity activity;


    DiscoverCircleErrorListener(DiscoverCircleActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Without this, the pull-to-refresh header would stay in its refreshing state after a
        // failed load.
        activity.pullRefreshList.onRefreshComplete();
        activity.loadingLayout.setVisibility(View.GONE);// 隐藏加载框
        activity.stopLoading();// 隐藏滚动图
        RequestFactory.showVolleyError(activity, error);
    }
}
