/*
 * Handles a page of issues for AllTopicFragment_v2, and on every reply first ends the refresh
 * animation, hides loading and stops the timer. On code 200 it clears the list only when
 * forceRefresh is set, appends the new issues, advances currentPage and resets forceRefresh so
 * later pages append. Code 2005 shows a toast if the fragment is attached.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.IssueListResponse;

import org.json.JSONObject;

class TopicListResponseListener implements Response.Listener<JSONObject> {
    final AllTopicFragment_v2 fragment;

    TopicListResponseListener(AllTopicFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        fragment.listView.onRefreshComplete();
        this.fragment.loadingLayout.setVisibility(View.GONE);
        fragment.stopTimer();
        IssueListResponse resp = new IssueListResponse();
        resp.parseJsonObject(response);
        int code = resp.getCode();
        switch (code) {
            case 200: {
                if (this.fragment.issues != null && this.fragment.forceRefresh) {
                    this.fragment.issues.clear();
                }
                if (resp.getIssues() != null) {
                    this.fragment.issues.addAll(resp.getIssues());
                    // currentPage advances only when issues were returned.
                    this.fragment.currentPage += 1;
                }
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.forceRefresh = false;

                break;
            }
            case 2005: {
                if (fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
