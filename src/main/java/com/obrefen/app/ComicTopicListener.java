/*
 * Volley listener for a comic topic request. It parses the JSON, stores the topic on the detail
 * activity and refreshes its counts. When the activity got a feed id from its extras, it also
 * fills the attachment URL, author, source, comic pages and title from the topic, then refreshes
 * the adapter. Non-empty feed content is rendered as HTML in the body web view; otherwise that
 * view is hidden. Code 2005 shows a no-more-data toast, and other codes are ignored.
 */
package com.obrefen.app;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.TopicResponse;

import org.json.JSONObject;

class ComicTopicListener implements Response.Listener {
    final ComicDetailActivity activity;

    ComicTopicListener(ComicDetailActivity owner) {
        activity = owner;
    }

    public void onResponse(Object response) {
        handleComicDetail((JSONObject) response);
    }

    public void handleComicDetail(JSONObject json) {
        TopicResponse response = new TopicResponse();
        response.parseJsonObject(json);
        switch (response.getCode()) {
            case 200:
                activity.topic = response.getTopic();
                activity.isLoading = true;
                activity.refreshCounts();
                if (activity.feedIdFromExtras) {
                    // Only the first attachment's URL is taken; an empty list leaves attachUrl as
                    // it was.
                    if (activity.topic.getAttachInfoDTOs().size() > 0) {
                        activity.attachUrl = activity.topic.getAttachInfoDTOs().get(0).getAttach_url();
                    }
                    activity.authorUid = activity.topic.getUid();
                    activity.sourceUrl = activity.topic.getSource_url();
                    // Clearing first makes the comic pages replace earlier content instead of
                    // being appended to it.
                    activity.attachments.clear();
                    if (activity.topic.getAttachInfoDTOs_comic() != null) {
                        activity.attachments.addAll(activity.topic.getAttachInfoDTOs_comic());
                    }
                    activity.titleText.setText(activity.topic.getTitle());
                    activity.adapter.notifyDataSetChanged();
                }
                if (activity.topic.getFeed_content() != null && !activity.topic.getFeed_content().equals("")) {
                    activity.bodyWebView.setVisibility(View.VISIBLE);
                    activity.bodyWebView.loadDataWithBaseURL(null, activity.topic.getFeed_content(), "text/html", "UTF-8", null);
                    return;
                }
                activity.bodyWebView.setVisibility(View.GONE);
                return;
            case 2005:
                Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
