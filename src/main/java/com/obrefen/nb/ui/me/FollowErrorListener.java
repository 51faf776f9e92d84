/*
 * Volley error callback for the follow-list load: on any failure it hides the fragment's loading
 * layout and stops the fragment's timer, without reporting the error.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FollowErrorListener implements Response.ErrorListener{
    final FollowFragment fragment;

    FollowErrorListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.stopTimer();
    }
}
