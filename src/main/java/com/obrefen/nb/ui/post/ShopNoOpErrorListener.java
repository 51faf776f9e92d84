/*
 * Error listener that ignores failures: onErrorResponse is empty, so a failed request changes
 * nothing on the shop fragment.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ShopNoOpErrorListener implements ErrorListener {

    final ShopFragment fragment;

    ShopNoOpErrorListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
