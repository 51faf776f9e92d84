/*
 * Handles the reply to marking the selected product as a favorite in ProductListActivity. On code
 * 200 it sets the product's digg flag to 1, adds one to its digg count, redraws the list and shows
 * a confirmation toast. Any other code shows the server's message. Toasts are skipped once the
 * activity is finishing.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class FavoriteResponseListener implements Response.Listener<JSONObject> {
    final ProductListActivity activity;
    FavoriteResponseListener(ProductListActivity activity) {this.activity = activity;}
    @Override
    public void onResponse(JSONObject response) {
        BaseResponse resp = new BaseResponse();
        resp.parseJsonObject(response);
        int code = resp.getCode();
        switch (code) {
            case 200: {
                // If no product is selected, a 200 reply changes nothing and shows no toast.
                if (activity.selectedGood != null) {
                    try {
                        activity.selectedGood.setIs_digg(1);
                        // The count is raised locally rather than read again from the server, so 4
                        // becomes 5.
                        activity.selectedGood.setDigg_count(activity.selectedGood.getDigg_count() + 1);
                        activity.productAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    if (activity.isFinishing()) {

                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.toast_fav_good), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default: {
                if (activity.isFinishing()) {

                } else {
                    Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
