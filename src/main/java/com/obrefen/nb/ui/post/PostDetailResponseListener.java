/*
 * Parses the post-detail JSON and fills PostDetailActivity with it. Code 200 stores the post and
 * its author id, sets up the progress bar from the digg counts, copies the digg limits and author
 * info, replaces the content list and extracts images. It then calls bindPostData so the rest of
 * the screen is drawn from these fields. Code 202 flags the post as deleted, toasts the server
 * message and leaves through back(). Other codes are ignored.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.PostParser;

import org.json.JSONObject;

class PostDetailResponseListener implements Response.Listener<JSONObject> {
    final PostDetailActivity activity;
    PostDetailResponseListener(PostDetailActivity activity) {this.activity = activity;}
    @Override
    public void onResponse(JSONObject response) {
        PostParser resp = new PostParser();
        resp.parseJsonObject(response);
        int code = resp.getCode();
        switch (code) {
            case 200: {
                this.activity.post = resp.getPost();
                this.activity.postAuthorUid = this.activity.post.getPost_uid();
                // Integer.parseInt throws NumberFormatException when the count string is not a
                // decimal integer.
                this.activity.showDiggCount = Integer.parseInt(this.activity.post.getDigg_count());
                this.activity.progressBar.setTextMessage("已有"+this.activity.showDiggCount + "个小伙伴聚能");
                int secondary = Integer.parseInt(this.activity.post.getShow_digg_count());
                // Progress is first set to secondaryMaxEnergy and then show_digg_count is added to
                // the value read back, so 30 and 12 request 42.
                this.activity.progressBar.setProgress(activity.secondaryMaxEnergy);
                this.activity.progressBar.setProgress(secondary + this.activity.progressBar.getProgress());

                this.activity.maxDiggCount = this.activity.post.getUser_max_digg_count();
                this.activity.currentDiggCount = Integer.parseInt(this.activity.post.getCur_user_digg_count());
                this.activity.postUserInfo = this.activity.post.getPost_user_info();
                // 顶部帖子内容
                if (this.activity.post.getPostContentDTOs() != null) {
                    this.activity.contents.clear();
                    this.activity.contents.addAll(this.activity.post.getPostContentDTOs());
                    this.activity.contentAdapter.notifyDataSetChanged();
                }
                if (this.activity.post.getPostContentDTOs() != null) {
                    this.activity.extractImages(this.activity.post.getPostContentDTOs());
                }
                // bindPostData comes last so it sees the post, counts, author info and content
                // already updated.
                this.activity.bindPostData();
                break;
            }
            case 202: {
                this.activity.postDeleted = true;
                Toast.makeText(this.activity, resp.getMessage(), Toast.LENGTH_SHORT).show();
                this.activity.back();
                break;
            }
        }
    }
}
