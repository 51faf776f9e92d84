/*
 * Handles the reply for upcoming flash-sale goods, replacing the fragment's preFlashGoods with the
 * returned goods and then refreshing flash-sale visibility and images.
 */
package com.obrefen.nb.ui.post;

import org.json.JSONObject;

import com.android.volley.Response.Listener;
import com.obrefen.nb.response.GoodListResponse;

class ShopListResponseListener implements Listener<JSONObject> {

    final ShopFragment fragment;

    ShopListResponseListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        applyListResponse(response);
    }

    public void applyListResponse(JSONObject response) {
        GoodListResponse result = new GoodListResponse();
        result.parseJsonObject(response);

        int code = result.getCode();

        // Clearing happens before the code check, so any failing code empties the upcoming list.
        if (fragment.preFlashGoods != null) {
            fragment.preFlashGoods.clear();
        }
        switch (code) {
        case 200:
            // A null goods list on success also leaves preFlashGoods empty; the views are updated
            // either way.
            if (result.getGoods() != null && fragment.preFlashGoods != null) {
                fragment.preFlashGoods.addAll(result.getGoods());
            }
            fragment.updateFlashBuyVisibility();
            fragment.updateFlashImages();
            break;
        default:
            fragment.updateFlashBuyVisibility();
            fragment.updateFlashImages();
            break;
        }
    }
}
