/*
 * Handles the reply for today's flash-sale goods: it parses the JSON, replaces the fragment's
 * todayFlashGoods with the returned goods, then refreshes the flash-sale visibility and countdown.
 */
package com.obrefen.nb.ui.post;

import org.json.JSONObject;

import com.android.volley.Response.Listener;
import com.obrefen.nb.response.GoodListResponse;

class ShopGrabListResponseListener implements Listener<JSONObject> {

    final ShopFragment fragment;

    ShopGrabListResponseListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        applyGrabListResponse(response);
    }

    public void applyGrabListResponse(JSONObject response) {
        GoodListResponse result = new GoodListResponse();
        result.parseJsonObject(response);

        int code = result.getCode();

        // The list is cleared before the code is checked, so a non-200 reply leaves it empty
        // instead of keeping the previous goods.
        if (fragment.todayFlashGoods != null) {
            fragment.todayFlashGoods.clear();
        }
        // Both branches refresh the same views; only code 200 refills the list.
        switch (code) {
        case 200:
            if (result.getGoods() != null && fragment.todayFlashGoods != null) {
                fragment.todayFlashGoods.addAll(result.getGoods());
            }
            fragment.updateFlashBuyVisibility();
            fragment.updateFlashCountDown();
            break;
        default:
            fragment.updateFlashBuyVisibility();
            fragment.updateFlashCountDown();
            break;
        }
    }
}
