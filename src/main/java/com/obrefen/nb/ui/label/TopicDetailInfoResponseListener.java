/*
 * Applies the topic detail reply to TopicDetailActivity. On code 200 it stores the parsed detail.
 * When the detail carries an attach URL, it also fills the description, loads the cover image and
 * adds the header view to the inner list. It then sets the follow icon, attaches the post adapter
 * and starts loading posts. Codes 2001 and 2002 show a toast, and other codes are ignored.
 */
package com.obrefen.nb.ui.label;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.response.TopicDetailResponse;

import org.json.JSONObject;

class TopicDetailInfoResponseListener implements Response.Listener<JSONObject> {

    final TopicDetailActivity activity;

    TopicDetailInfoResponseListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        TopicDetailResponse topicDetailResponse = new TopicDetailResponse();
        topicDetailResponse.parseJsonObject(response);
        switch (topicDetailResponse.getCode()) {
            case 200:
                this.activity.topicDetail = topicDetailResponse.getTopicDetail();
                String description = this.activity.topicDetail.getDescription();
                this.activity.pendingParam = this.activity.topicDetail.getAttach_url();
                // pendingParam also works as a flag. When it is non-null the header row has been
                // added, and TopicDetailItemClickListener uses this to choose its position offset.
                if (this.activity.pendingParam != null) {
                    // An empty description hides the text view instead of showing a blank line.
                    if (description.equals("")) {
                        this.activity.descriptionView.setVisibility(View.GONE);
                    } else {
                        this.activity.descriptionView.setVisibility(View.VISIBLE);
                        this.activity.descriptionView.setText(description);
                    }
                    this.activity.coverImage.setImageUrl(this.activity.pendingParam, this.activity.imageLoader, new TopicDetailImageListener(this));
                    this.activity.innerListView.addHeaderView(this.activity.headerView, null, true);
                    this.activity.innerListView.setHeaderDividersEnabled(false);
                }
                // A user_focus of 0 shows the like icon and 1 shows the liked icon; any other
                // value leaves the icon unchanged.
                if (this.activity.topicDetail.getUser_focus() == 0) {
                    this.activity.rightImageView.setImageResource(R.drawable.ic_label_like);
                } else if (this.activity.topicDetail.getUser_focus() == 1) {
                    this.activity.rightImageView.setImageResource(R.drawable.ic_label_liked);
                }
                this.activity.listView.setAdapter(this.activity.postAdapter);
                this.activity.loadPosts();
                return;
            case 2001:
                Toast.makeText(this.activity, "没有选择分类", Toast.LENGTH_SHORT).show();
                break;
            case 2002:
                Toast.makeText(this.activity, "您选择的专题或者标签已被删除", Toast.LENGTH_SHORT).show();
            default:
        }
    }
}
