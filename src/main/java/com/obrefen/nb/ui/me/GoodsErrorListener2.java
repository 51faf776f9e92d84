/*
 * Volley error callback for the favorite-goods fragment that ignores the failure: it changes no
 * state and shows nothing.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GoodsErrorListener2 implements Response.ErrorListener{
    final FavoriteGoodsFragment fragment;

    GoodsErrorListener2(FavoriteGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }


}
