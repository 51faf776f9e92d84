/*
 * Consumes the JSON reply for AllTopicActivity's topic list. It first clears the loading state,
 * then parses the reply into a LabelGroupResponse; on code 200 it appends the labels of the first
 * special-label group to the topic fragment's list and refreshes it.
 */
package com.obrefen.nb.ui.label;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.LabelGroupResponse;

import org.json.JSONObject;

class AllTopicResponseListener implements Response.Listener<JSONObject> {

    final AllTopicActivity activity;

    AllTopicResponseListener(AllTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.stopTimer();
            LabelGroupResponse labelGroupResponse = new LabelGroupResponse();
            labelGroupResponse.parseJsonObject(response);
            switch (labelGroupResponse.getCode()) {
                case 200:
                    // get(0) needs at least one special group; if that fails, the exception is
                    // printed and swallowed, and the list is left as it was.
                    this.activity.topicFragment.getTopics().addAll(labelGroupResponse.getSpecialLabels().get(0).getLabelDTOs());
                    this.activity.topicFragment.refreshView();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
