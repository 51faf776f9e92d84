/*
 * Handles a failed topic detail request: it hides the activity's loading layout, stops its timer,
 * then has RequestFactory show the Volley error.
 */
package com.obrefen.nb.ui.label;

import android.view.View;

import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class TopicDetailErrorListener implements com.android.volley.Response.ErrorListener {

    final TopicDetailActivity activity;

    TopicDetailErrorListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        // Stopping the timer ends the periodic toggle messages once loading has failed.
        this.activity.stopTimer();
        RequestFactory.showVolleyError(this.activity, error);
    }
}
