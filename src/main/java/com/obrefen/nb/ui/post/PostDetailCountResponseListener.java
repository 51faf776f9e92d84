/*
 * Handles a successful Volley response for a digg count. The raw object is cast to JSONObject and
 * parsed into a DiggCountResponse, and on code 200 the count is stored in the activity's
 * showDiggCount.
 */
package com.obrefen.nb.ui.post;

import com.obrefen.nb.response.DiggCountResponse;

import org.json.JSONObject;

class PostDetailCountResponseListener implements com.android.volley.Response.Listener {
    final PostDetailActivity activity;

    PostDetailCountResponseListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        DiggCountResponse baseResponse = new DiggCountResponse();
        baseResponse.parseJsonObject(response);
        switch (baseResponse.getCode()) {
            case 200:
                // The count arrives as a string, so "12" becomes 12; Integer.parseInt throws
                // NumberFormatException if it is null or not numeric.
                this.activity.showDiggCount = Integer.parseInt(baseResponse.getDiggCount());
                return;
            // Any code other than 200 leaves showDiggCount unchanged.
            default:
                return;
        }
    }
}
