/*
 * Error listener for ProductListActivity requests that ignores every failure; it shows nothing, so
 * a failed request leaves the screen as it was.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {
    final ProductListActivity activity;

    EmptyErrorListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
