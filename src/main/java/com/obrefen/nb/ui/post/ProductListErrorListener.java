/*
 * On a failed product-list request it ends the pull-to-refresh animation, hides the loading layout
 * and circle and stops the timer, leaving the list idle. It then shows the Volley error unless the
 * activity is finishing.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class ProductListErrorListener implements Response.ErrorListener {
    final ProductListActivity activity;
    ProductListErrorListener(ProductListActivity activity) {this.activity = activity;}
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.refreshListView.onRefreshComplete();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.stopTimer();
        activity.loadingCircle.setVisibility(View.GONE);
        if (activity.isFinishing()) {

        } else {
            RequestFactory.showVolleyError(this.activity, volleyError);
        }
    }
}
