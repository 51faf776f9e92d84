/*
 * Handles a failed Volley request for LabelFragment. It hides the loading layout, stops the timer
 * and ends the recycler view's refresh state, then logs the error message and shows the error
 * through RequestFactory using the fragment's host activity.
 */
package com.obrefen.nb.ui.label;

import android.view.View;

import com.android.volley.VolleyError;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyErrorMessages;

class LabelErrorListener implements com.android.volley.Response.ErrorListener {

    final LabelFragment fragment;

    LabelErrorListener(LabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.stopTimer();
        fragment.recyclerView.onRefreshComplete();
        YUILogUtil.error("---volley error---", String.valueOf(VolleyErrorMessages.getMessage(error, fragment.getActivity())));
        RequestFactory.showVolleyError(fragment.getActivity(), error);
    }
}
