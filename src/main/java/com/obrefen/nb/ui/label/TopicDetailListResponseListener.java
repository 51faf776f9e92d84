/*
 * Handles one page of posts for TopicDetailActivity. It clears the loading state and parses a
 * TopicListResponse. On code 200 it adds the page's topics to topicPosts, advances currentPage and
 * notifies the adapter; code 2005 shows a no-more-data toast instead.
 */
package com.obrefen.nb.ui.label;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.TopicListResponse;

import org.json.JSONObject;

class TopicDetailListResponseListener implements Response.Listener<JSONObject> {

    final TopicDetailActivity activity;

    TopicDetailListResponseListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.stopTimer();
        TopicListResponse topicListResponse = new TopicListResponse();
        topicListResponse.parseJsonObject(response);
        switch (topicListResponse.getCode()) {
            case 200:
                // When shouldRefresh is set the load starts from the beginning, so the old posts
                // are cleared first. The flag is reset after the update, so later pages are
                // appended.
                if (this.activity.topicPosts != null && this.activity.shouldRefresh) {
                    this.activity.topicPosts.clear();
                }
                if (topicListResponse.getTopics() != null) {
                    this.activity.currentPage++;
                    this.activity.topicPosts.addAll(topicListResponse.getTopics());
                }
                this.activity.postAdapter.notifyDataSetChanged();
                this.activity.shouldRefresh = false;
                break;
            case 2005:
                Toast.makeText(this.activity, "没有更多数据", Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }
}
