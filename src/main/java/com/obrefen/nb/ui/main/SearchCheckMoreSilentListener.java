/*
 * Parses a JSON reply into a BaseResponse and then does nothing with it: the switch has only an
 * empty 200 case, so every code, success or failure, ends with no visible effect.
 */
package com.obrefen.nb.ui.main;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import java.net.HttpURLConnection;

import org.json.JSONObject;

class SearchCheckMoreSilentListener implements Response.Listener {
    final SearchCheckMoreActivity activity;

    SearchCheckMoreSilentListener(SearchCheckMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        handleResponse((JSONObject) object);
    }

    public void handleResponse(JSONObject object) {
        BaseResponse response = new BaseResponse();
        response.parseJsonObject(object);

        switch (response.getCode()) {
            case HttpURLConnection.HTTP_OK:
                break;
        }
    }
}
