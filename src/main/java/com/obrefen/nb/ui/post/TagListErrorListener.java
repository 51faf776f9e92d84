/*
 * On a failed tag-list request it hides the fragment's loading layout and stops its timer. It
 * shows the Volley error only while the fragment is attached, because getActivity() returns null
 * otherwise.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class TagListErrorListener implements Response.ErrorListener {
    final ProductTagFragment fragment;
    TagListErrorListener(ProductTagFragment fragment) {this.fragment = fragment;}
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.stopTimer();
        if (fragment.getActivity() != null) {
            RequestFactory.showVolleyError(fragment.getActivity(), volleyError);
        }
    }
}
