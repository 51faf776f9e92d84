/*
 * Parses a JSON reply into a BaseResponse and shows its message as a short toast, but only when
 * the code is 200.
 */
package com.obrefen.nb.ui.main;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import java.net.HttpURLConnection;

import org.json.JSONObject;

class SearchCheckMoreToastListener implements Response.Listener {
    final SearchCheckMoreActivity activity;

    SearchCheckMoreToastListener(SearchCheckMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        showResponseMessage((JSONObject) object);
    }

    public void showResponseMessage(JSONObject object) {
        BaseResponse response = new BaseResponse();
        response.parseJsonObject(object);

        switch (response.getCode()) {
            // Other codes fall through the switch and show nothing.
            case HttpURLConnection.HTTP_OK:
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
