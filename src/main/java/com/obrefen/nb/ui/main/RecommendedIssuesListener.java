/*
 * Replaces RecommendedFragment's issue list with the server's issues and refreshes
 * selectedPostAdapter. This happens only when the code is 200 and the issue list is not null; any
 * other response leaves the shown list as it was.
 */
package com.obrefen.nb.ui.main;

import com.android.volley.Response;
import com.obrefen.nb.response.IssueListResponse;

import org.json.JSONObject;

/** 精选话题: the server's topics (the request AllTopicFragment_v2 sends) fill the home tab's issue list. */
class RecommendedIssuesListener implements Response.Listener<JSONObject> {
    final RecommendedFragment fragment;

    RecommendedIssuesListener(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        IssueListResponse resp = new IssueListResponse();
        resp.parseJsonObject(response);
        if (resp.getCode() == 200 && resp.getIssues() != null) {
            // Clearing first makes each successful response a full replacement rather than an
            // addition.
            fragment.issueList.clear();
            fragment.issueList.addAll(resp.getIssues());
            fragment.selectedPostAdapter.notifyDataSetChanged();
        }
    }
}
