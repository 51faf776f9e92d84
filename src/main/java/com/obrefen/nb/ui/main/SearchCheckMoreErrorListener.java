/*
 * Receives Volley failures for a SearchCheckMoreActivity and takes no action, so no error is shown
 * and no view is reset.
 */
package com.obrefen.nb.ui.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchCheckMoreErrorListener implements Response.ErrorListener
{
    final SearchCheckMoreActivity activity;

    SearchCheckMoreErrorListener(SearchCheckMoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
    }
}
