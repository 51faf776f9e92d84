/*
 * Handles the product-category reply for ProductTagFragment: it hides the loading layout, stops
 * the timer and empties the category list, then refills the list and redraws the adapter only on
 * code 200.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.ProductCateListParser;

import org.json.JSONObject;

class TagListResponseListener implements Response.Listener<JSONObject> {
    final ProductTagFragment fragment;
    TagListResponseListener(ProductTagFragment fragment) {this.fragment = fragment;}
    @Override
    public void onResponse(JSONObject response) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.stopTimer();
        try {
            ProductCateListParser resp = new ProductCateListParser();
            resp.parseJsonObject(response);
            if (fragment.categories != null) {
                fragment.categories.clear();
            }
            // A non-200 code leaves the list empty without notifying the adapter, and any
            // exception while parsing or filling is printed and swallowed.
            if (resp.getCode() == 200) {
                fragment.categories.addAll(resp.getProductCategories());
                fragment.categoryAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
