/*
 * Stores the circle info from a topic info reply on the fragment and then calls its clearHeader.
 */
package com.obrefen.nb.ui.post;

import org.json.JSONObject;

import com.android.volley.Response.Listener;
import com.obrefen.nb.response.CircleInfoResponse;

class TopicInfoResponseListener implements Listener<JSONObject> {

    final TopicMainFragment_v2 fragment;

    TopicInfoResponseListener(TopicMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        applyTopicInfoResponse(response);
    }

    public void applyTopicInfoResponse(JSONObject response) {
        CircleInfoResponse result = new CircleInfoResponse();
        result.parseJsonObject(response);
        // Codes other than 200 fall through with no change, so the previous circle stays in place.
        switch (result.getCode()) {
        case 200:
            fragment.circle = result.getCircleInfo();
            fragment.clearHeader();
            break;
        }
    }
}
