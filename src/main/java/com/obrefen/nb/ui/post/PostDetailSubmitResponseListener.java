/*
 * Processes a JSON reply for PostDetailActivity. It cancels the progress dialog, and on code 200
 * sets postDeleted, shows the server's message and calls back(); any other code ends without
 * feedback.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class PostDetailSubmitResponseListener implements com.android.volley.Response.Listener {
    final PostDetailActivity activity;

    PostDetailSubmitResponseListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.cancel();
        }
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.parseJsonObject(response);
        switch (baseResponse.getCode()) {
            case 200:
                // postDeleted is set before back() runs, so it is already true during back().
                this.activity.postDeleted = true;
                Toast.makeText(this.activity, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                this.activity.back();
                return;
            default:
                return;
        }
    }
}
