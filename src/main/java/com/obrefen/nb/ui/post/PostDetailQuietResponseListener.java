package com.obrefen.nb.ui.post;

import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

/**
 * Casts a successful Volley response to JSONObject and parses it into a BaseResponse. The parsed
 * code leads to no action, so the result changes no state or UI.
 */
class PostDetailQuietResponseListener implements com.android.volley.Response.Listener {
    final PostDetailActivity activity;

    PostDetailQuietResponseListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if the request delivers anything other than a
        // JSONObject.
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.parseJsonObject(response);
        switch (baseResponse.getCode()) {
        }
    }
}
