/*
 * Parses a comic detail JSON reply into a BaseResponse and reads its code. The switch holds only a
 * default branch, so every code ends the same way and the activity is left untouched.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class ComicLikeListener implements Response.Listener {
    final ComicDetailActivity activity;

    ComicLikeListener(ComicDetailActivity owner) {
        activity = owner;
    }

    public void onResponse(Object response) {
        handleComicDetailStatus((JSONObject) response);
    }

    public void handleComicDetailStatus(JSONObject json) {
        BaseResponse response = new BaseResponse();
        response.parseJsonObject(json);
        switch (response.getCode()) {
            default:
        }
    }
}
