/*
 * Handles the JSON reply to a digg request on the search results screen: the body is parsed into a
 * BaseResponse and the listener branches on its code.
 */
package com.obrefen.nb.ui.main;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.response.BaseResponse;

import java.net.HttpURLConnection;

import org.json.JSONObject;

class SearchCheckMoreDiggListener implements Response.Listener {
    final SearchCheckMoreActivity activity;

    SearchCheckMoreDiggListener(SearchCheckMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        handleDiggResponse((JSONObject) object);
    }

    public void handleDiggResponse(JSONObject object) {
        BaseResponse response = new BaseResponse();
        response.parseJsonObject(object);

        switch (response.getCode()) {
            case HttpURLConnection.HTTP_OK:
                // Only the item held in selectedGood changes, and with none selected a success has
                // no visible effect. Example: digg_count 4 becomes 5 and is_digg becomes 1, then
                // the adapter redraws the rows.
                if (activity.selectedGood != null) {
                    // Any exception during the update is swallowed, so the toast below can still
                    // appear.
                    try {
                        activity.selectedGood.setIs_digg(1);
                        activity.selectedGood.setDigg_count(activity.selectedGood.getDigg_count() + 1);
                        activity.productAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    if (!activity.isFinishing()) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.toast_fav_good), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Any code other than 200 shows the server's message, unless the activity is
            // finishing.
            default:
                if (!activity.isFinishing())
                    Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
