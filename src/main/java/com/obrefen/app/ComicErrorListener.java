/*
 * Passes any Volley error from a comic detail request to RequestFactory.showVolleyError, with the
 * owning activity as the first argument.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class ComicErrorListener implements Response.ErrorListener {
    final ComicDetailActivity activity;

    ComicErrorListener(ComicDetailActivity owner) {
        activity = owner;
    }

    public void onErrorResponse(VolleyError error) {
        RequestFactory.showVolleyError(activity, error);
    }
}
