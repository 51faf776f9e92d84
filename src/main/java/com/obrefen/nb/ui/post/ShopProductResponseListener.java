/*
 * Fills the shop's recommended-category block: the reply is parsed into product categories, at
 * most recommendCount of them are copied into the fragment's cateList, and the block is shown only
 * when that list is non-empty.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import org.json.JSONObject;

import com.android.volley.Response.Listener;
import com.obrefen.nb.response.ProductCateListParser;

class ShopProductResponseListener implements Listener<JSONObject> {

    final ShopFragment fragment;

    ShopProductResponseListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        applyProductResponse(response);
    }

    public void applyProductResponse(JSONObject response) {

        // Any exception while parsing or updating the list is caught and printed, so a bad reply
        // leaves cateList in whatever state it had reached.
        try {
            ProductCateListParser result = new ProductCateListParser();
            result.parseJsonObject(response);
            if (fragment.cateList != null) {
                fragment.cateList.clear();
            }

            switch (result.getCode()) {
            case 200:
                // With recommendCount 4 and 10 categories returned, subList(0, 4) keeps the first
                // four; with 3 returned, all three are added.
                if (result.getProductCategories()
                        .size() >= fragment.recommendCount) {
                    fragment.cateList.addAll(result.getProductCategories()
                            .subList(0, fragment.recommendCount));
                } else {
                    fragment.cateList.addAll(result.getProductCategories());
                }
                if (fragment.cateList.size() > 0) {
                    fragment.recommendLayout.setVisibility(
                            View.VISIBLE);
                } else {
                    fragment.recommendLayout.setVisibility(
                            View.GONE);
                }

                fragment.recommendLabelAdapter.notifyDataSetChanged();
                break;
            // When cateList exists it was cleared above, so for any code other than 200 the size
            // check finds it empty and hides the block.
            default:
                if (fragment.cateList.size() > 0) {
                    fragment.recommendLayout.setVisibility(
                            View.VISIBLE);
                } else {
                    fragment.recommendLayout.setVisibility(
                            View.GONE);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
