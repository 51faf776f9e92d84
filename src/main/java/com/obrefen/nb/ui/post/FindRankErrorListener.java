/*
 * Volley error callback for the rank list request. It hides the loading layout and animation, then
 * shows the error through RequestFactory if the fragment still has an activity.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class FindRankErrorListener implements Response.ErrorListener
{
    final FindRankMainFragment_v2 fragment;


    FindRankErrorListener(FindRankMainFragment_v2 fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(VolleyError error)
    {
        fragment.loadingLayout.setVisibility(View.GONE);// 隐藏加载框
        fragment.stopLoading();// 隐藏滚动图
        // A detached fragment returns null here and has nowhere to show the error.
        if (fragment.getActivity() != null)
            RequestFactory.showVolleyError(fragment.getActivity(), error);
    }
}
