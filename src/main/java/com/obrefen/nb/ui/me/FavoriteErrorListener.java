/*
 * Volley error callback for the favorites request: it ends pull-to-refresh, hides the loading
 * layout, stops the fragment's timer and reports the error.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class FavoriteErrorListener implements Response.ErrorListener{

    final FavoriteArticleFragment fragment;

    FavoriteErrorListener(FavoriteArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any exception here is swallowed so the remaining cleanup still runs.
        try {
            fragment.refreshListView.onRefreshComplete();
        }catch (Exception e){

        }
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.stopTimer();
        // The error is shown only while the fragment is attached, since getActivity() returns null
        // otherwise.
        if(fragment.getActivity()!=null){
        RequestFactory.showVolleyError(fragment.getActivity(), error);
        }
    }
}
