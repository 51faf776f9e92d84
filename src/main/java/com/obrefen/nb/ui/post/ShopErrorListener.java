/*
 * When a shop request fails, the fragment only recomputes which flash-sale views are visible; the
 * error is neither shown nor logged here.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ShopErrorListener implements ErrorListener {

    final ShopFragment fragment;

    ShopErrorListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.updateFlashBuyVisibility();
    }
}
