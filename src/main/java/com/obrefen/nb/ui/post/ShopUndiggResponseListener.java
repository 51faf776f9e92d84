/*
 * Applies the reply to an undigg request: on code 200 the fragment's clickedGood gets is_digg 0,
 * its digg count drops by one and the goods list redraws; any other code shows the reply's message
 * as a toast.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class ShopUndiggResponseListener implements Listener<JSONObject> {

    final ShopFragment fragment;

    ShopUndiggResponseListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        applyUndiggResult(response);
    }

    public void applyUndiggResult(JSONObject response) {
        BaseResponse result = new BaseResponse();
        result.parseJsonObject(response);
        switch (result.getCode()) {
        case 200:
            // Only the locally held clickedGood is changed, with no reload of the list, and any
            // exception during the update is swallowed.
            if (fragment.clickedGood != null) {
                try {
                    fragment.clickedGood.setIs_digg(0);
                    fragment.clickedGood
                            .setDigg_count(fragment.clickedGood.getDigg_count() - 1);
                    fragment.goodsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
            break;
        default:
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        }
    }
}
