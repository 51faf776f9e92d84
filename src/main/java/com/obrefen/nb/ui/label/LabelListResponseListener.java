/*
 * Handles the JSON reply to the label list request by parsing it into a CircleInfoListResponse.
 * Only for code 200 does it replace the fragment's circleInfos with the returned circles and
 * notify labelAdapter; any other code leaves the list and adapter untouched.
 */
package com.obrefen.nb.ui.label;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleInfoListResponse;

import org.json.JSONObject;

class LabelListResponseListener implements Response.Listener<JSONObject> {

    final LabelFragment fragment;

    LabelListResponseListener(LabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        CircleInfoListResponse circleInfoListResponse = new CircleInfoListResponse();
        circleInfoListResponse.parseJsonObject(response);
        switch (circleInfoListResponse.getCode()) {
            case 200:
                // The old entries are cleared first so a refresh replaces the list instead of
                // appending duplicates.
                if (this.fragment.circleInfos != null) {
                    this.fragment.circleInfos.clear();
                }
                if (circleInfoListResponse.getCircles() != null) {
                    this.fragment.circleInfos.addAll(circleInfoListResponse.getCircles());
                }
                // This runs even when no circles came back, so a 200 reply without circles shows
                // an empty list.
                this.fragment.labelAdapter.notifyDataSetChanged();
            default:
        }
    }
}
