/*
 * Parses the reply to a request whose result needs no screen change, and then does nothing
 * further.
 */
package com.obrefen.nb.ui.main;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class CommentNoopResponseListener implements Response.Listener {
    final CommentActivity activity;

    CommentNoopResponseListener(CommentActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Object obj) {
        handleNoopResponse((JSONObject) obj);
    }

    public void handleNoopResponse(JSONObject json) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.parseJsonObject(json);
        // Code 200 and every other code alike lead to no action, and no dialog or list is touched.
        switch (baseResponse.getCode()) {
            case 200:
                break;
        }
    }
}
