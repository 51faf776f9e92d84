/*
 * Volley error callback for the find tab's category request. It ends the pull-to-refresh and shows
 * the error only while the fragment is attached and visible.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class FindMainErrorListener implements Response.ErrorListener
{
    final FindMainFragment_v2 fragment;


    FindMainErrorListener(FindMainFragment_v2 fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(VolleyError error)
    {
        // The list view can be null before the fragment's views exist, so refresh completion is
        // skipped then.
        if (fragment.circleList != null)
            fragment.circleList.onRefreshComplete();
        // A detached fragment has no activity to show the error in, and a hidden one shows
        // nothing.
        if (fragment.getActivity() != null && fragment.isVisible())
            RequestFactory.showVolleyError(fragment.getActivity(), error);
    }
}
