/*
 * Opens the detail screen for a tapped post in TopicDetailActivity and records an analytics event
 * for it. The list position is first turned into an index into topicPosts by subtracting the rows
 * above the posts. The post's type then picks the target activity, and every launch uses request
 * code 222. After that, a Umeng ArticleClick event is sent with the post title, the source "List"
 * and a type taken from the last path segment of the icon URL.
 */
package com.obrefen.nb.ui.label;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.app.ArticleActivity;
import com.obrefen.app.ArticleActivity2;
import com.obrefen.app.ComicDetailActivity;
import com.obrefen.app.EventActivity;
import com.obrefen.nb.utils.YUILogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class TopicDetailItemClickListener implements AdapterView.OnItemClickListener {

    final TopicDetailActivity activity;

    TopicDetailItemClickListener(TopicDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YUILogUtil.error("position-----------", String.valueOf(position));
        // The offset is 2 when a cover header was added (pendingParam set) and 1 otherwise. For
        // example, position 3 maps to index 1 with the header and to index 2 without it.
        if (this.activity.pendingParam != null) {
            this.activity.clickedPosition = position - 2;
        } else {
            this.activity.clickedPosition = position - 1;
        }
        // Taps on rows above the posts give a negative index and are ignored, as is any tap while
        // topicPosts is empty.
        if (this.activity.clickedPosition >= 0 && this.activity.topicPosts.size() != 0) {
            Intent intent;
            Bundle bundle;
            // The types postimage, guide and activity each open their own screen, passing the
            // whole post as a Parcelable under topicdto; any other type goes to
            // ComicDetailActivity.
            if (this.activity.topicPosts.get(this.activity.clickedPosition).getType().equals("postimage")) {
                intent = new Intent(this.activity, ArticleActivity2.class);
                bundle = new Bundle();
                bundle.putParcelable("topicdto", this.activity.topicPosts.get(this.activity.clickedPosition));
                intent.putExtras(bundle);
                this.activity.startActivityForResult(intent, 222);
            } else if (this.activity.topicPosts.get(this.activity.clickedPosition).getType().equals("guide")) {
                intent = new Intent(this.activity, ArticleActivity.class);
                bundle = new Bundle();
                bundle.putParcelable("topicdto", this.activity.topicPosts.get(this.activity.clickedPosition));
                intent.putExtras(bundle);
                this.activity.startActivityForResult(intent, 222);
            } else if (this.activity.topicPosts.get(this.activity.clickedPosition).getType().equals("activity")) {
                intent = new Intent(this.activity, EventActivity.class);
                bundle = new Bundle();
                bundle.putParcelable("topicdto", this.activity.topicPosts.get(this.activity.clickedPosition));
                intent.putExtras(bundle);
                this.activity.startActivityForResult(intent, 222);
            } else {
                // ComicDetailActivity gets separate extras instead. cover_url reads the first
                // attachment, so the post must have at least one attachment.
                intent = new Intent(this.activity, ComicDetailActivity.class);
                intent.putExtra("feed_id", this.activity.topicPosts.get(this.activity.clickedPosition).getFeed_id());
                intent.putExtra("isDigg", this.activity.topicPosts.get(this.activity.clickedPosition).getIsLike());
                intent.putExtra("diggcount", this.activity.topicPosts.get(this.activity.clickedPosition).getDigg_count());
                intent.putExtra("comment_count", this.activity.topicPosts.get(this.activity.clickedPosition).getComment_count());
                intent.putExtra("app_uid", this.activity.topicPosts.get(this.activity.clickedPosition).getUid());
                intent.putExtra("source_url", this.activity.topicPosts.get(this.activity.clickedPosition).getSource_url());
                intent.putExtra("cover_url", this.activity.topicPosts.get(this.activity.clickedPosition).getAttachInfoDTOs().get(0).getAttach_url());
                this.activity.startActivityForResult(intent, 222);
            }
            Map<String, String> map = new HashMap<>();
            map.put("name", this.activity.topicPosts.get(this.activity.clickedPosition).getTitle());
            map.put("from", "List");
            String iconUrl = this.activity.topicPosts.get(this.activity.clickedPosition).getIcon_url();
            // For an icon URL such as a/b/c.png the type becomes c.png. A URL with no slash is
            // used whole, and a null or empty one is recorded as 无.
            if (iconUrl != null && !iconUrl.equals("")) {
                String category_url = iconUrl;
                if (category_url.contains("/")) {
                    try {
                        category_url = category_url.substring(category_url.lastIndexOf("/") + 1);
                    } catch (Exception e) {
                    }
                }
                map.put("type", category_url);
            } else {
                map.put("type", "无");
            }
            MobclickAgent.onEvent(this.activity, "ArticleClick", map);
        }
    }
}
