/*
 * Handles a failed Volley request for AllTopicActivity. It hides the loading layout, stops the
 * timer and logs the error's message, then shows the error to the user through RequestFactory.
 */
package com.obrefen.nb.ui.label;

import android.view.View;

import com.android.volley.VolleyError;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyErrorMessages;

class AllTopicErrorListener implements com.android.volley.Response.ErrorListener {

    final AllTopicActivity activity;

    AllTopicErrorListener(AllTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.stopTimer();
        // String.valueOf turns a null message into the text "null", so the log call always
        // receives a string.
        YUILogUtil.error("---volley error---", String.valueOf(VolleyErrorMessages.getMessage(error, this.activity)));
        RequestFactory.showVolleyError(this.activity, error);
    }
}
