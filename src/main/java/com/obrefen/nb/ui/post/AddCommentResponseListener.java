/*
 * Handles the server reply to posting a comment on the post detail screen. It closes the progress
 * dialog, parses the JSON with ReplyParser and branches on its code. Code 200 closes the edit
 * popup, clears the input, inserts the new reply at the top of the activity's comment list, and
 * refreshes the discussion count and the adapter. Any other code only shows a failure toast.
 * isCommentPosting is reset on both paths, so another comment can be sent afterwards.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.ReplyParser;

import org.json.JSONObject;

class AddCommentResponseListener implements Response.Listener<JSONObject>{
    final PostDetailActivity activity;
    AddCommentResponseListener(PostDetailActivity activity) {this.activity = activity;}
    @Override
    public void onResponse(JSONObject response) {
        // The dialog may be null if none was shown; it is cancelled before parsing so it closes
        // whatever code comes back.
        if (activity.progressDialog!=null) {
            activity.progressDialog.cancel();
        }
        ReplyParser resp = new ReplyParser();
        resp.parseJsonObject(response);
        int code = resp.getCode();
        PostDetailActivity activity = this.activity;
        switch (code) {
            case 200: {
                activity.isCommentPosting = false;
                // An exception from dismissing the popup is swallowed so the list update below
                // still runs.
                try {
                    activity.editPopup.dismiss();
                } catch (Exception e) {
                }
                Toast.makeText(activity, "添加评论成功", Toast.LENGTH_SHORT).show();
                activity.selectedPosition +=1;
                activity.inputEditText.setText("");
                // Inserting at index 0 puts the newest reply first.
                activity.comments.add(0, resp.getReplyInfo());
                // When this reply is the only comment, its id becomes defaultSort as a string,
                // e.g. reply id 57 gives "57".
                if (this.activity.comments.size() == 1) {
                    this.activity.defaultSort = resp.getReplyId() + "";
                }
                this.activity.post.setUser_num_reply(resp.getUserNumReply());
                this.activity.discussingCountView.setText("有" + resp.getUserNumReply() + "个人正在讨论");
                this.activity.commentAdapter.notifyDataSetChanged();
                if (this.activity.comments.size() == 0) {
                    this.activity.sofaLayout.setVisibility(View.VISIBLE);
                } else {
                    this.activity.sofaLayout.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                activity.isCommentPosting = false;
                Toast.makeText(activity, "添加评论失败", Toast.LENGTH_SHORT).show();
                break;
            }
        }

    }
}
