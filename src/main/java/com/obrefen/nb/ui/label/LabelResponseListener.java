/*
 * Handles the JSON reply that fills LabelFragment with topic groups and tags. After clearing the
 * loading and refresh state, it parses a LabelGroupResponse. On code 200 it saves both lists to
 * PreferenceStore, replaces the fragment's labelDTOs and tagDTOs, rebuilds the label page and
 * notifies the adapter. Other codes change nothing more, and any exception is printed and
 * swallowed.
 */
package com.obrefen.nb.ui.label;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.LabelGroupResponse;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;

import org.json.JSONObject;

class LabelResponseListener implements Response.Listener<JSONObject> {

    final LabelFragment fragment;

    LabelResponseListener(LabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.stopTimer();
            fragment.recyclerView.onRefreshComplete();
            LabelGroupResponse labelGroupResponse = new LabelGroupResponse();
            labelGroupResponse.parseJsonObject(response);
            switch (labelGroupResponse.getCode()) {
                case 200:
                    PreferenceStore.saveObject(fragment.getActivity(), labelGroupResponse.getSpecialLabels(), "topic_list");
                    PreferenceStore.saveObject(fragment.getActivity(), labelGroupResponse.getLabels(), "tag_list");
                    // Both lists are cleared before addAll, so each successful reply replaces the
                    // earlier data instead of adding to it.
                    fragment.labelDTOs.clear();
                    fragment.tagDTOs.clear();
                    if (labelGroupResponse.getSpecialLabels() != null && labelGroupResponse.getSpecialLabels().size() > 0) {
                        // Only the first special group is capped, at five labels; a group of 8,
                        // for example, keeps indexes 0 to 4. subList returns a view backed by the
                        // original list.
                        if(labelGroupResponse.getSpecialLabels().get(0).getLabelDTOs().size() > 5) {
                            labelGroupResponse.getSpecialLabels().get(0).setLabelDTOs(labelGroupResponse.getSpecialLabels().get(0).getLabelDTOs().subList(0,5));
                        }
                    }
                    fragment.labelDTOs.addAll(labelGroupResponse.getSpecialLabels());
                    fragment.tagDTOs.addAll(labelGroupResponse.getLabels());
                    YUILogUtil.error("tags-------------", String.valueOf(fragment.tagDTOs.size()));
                    fragment.loadLabelPage();
                    fragment.labelAdapter.notifyDataSetChanged();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
