/*
 * Reports any Volley failure of a digg request by handing the error and the owning DiggHelper's
 * activity to RequestFactory.showVolleyError.
 */
package com.obrefen.nb.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class DiggErrorListener implements Response.ErrorListener {
    final DiggHelper owner;

    DiggErrorListener(DiggHelper owner){
        this.owner = owner;
    }

    @Override
    public void onErrorResponse( VolleyError volleyError ){
        RequestFactory.showVolleyError(owner.activity, volleyError);
    }
}
