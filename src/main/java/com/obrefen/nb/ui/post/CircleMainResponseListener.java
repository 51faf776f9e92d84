/*
 * Handles the circle detail reply for CircleMainFragment_v2. On code 200 it replaces the
 * fragment's circleInfo with the parsed one and binds it to the views.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleInfoResponse;

import org.json.JSONObject;

class CircleMainResponseListener implements Response.Listener<JSONObject> {
    final CircleMainFragment_v2 fragment;

    CircleMainResponseListener(CircleMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        CircleInfoResponse circleResponse = new CircleInfoResponse();
        circleResponse.parseJsonObject(response);
        switch (circleResponse.getCode()) {
            case 200: {
                // The field is assigned before bindCircleInfo runs, so binding sees the new
                // object. Any other code keeps the old one.
                this.fragment.circleInfo = circleResponse.getCircleInfo();
                this.fragment.bindCircleInfo();
                break;
            }
        }
    }
}
