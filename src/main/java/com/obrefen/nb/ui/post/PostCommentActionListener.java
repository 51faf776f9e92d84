/*
 * Reacts to taps on the hot-comment list of PostDetailActivity by reading the tapped CommentDTO
 * from activity.hotComments and writing reply state, digg state or navigation back into the
 * activity. The action button prepares the shared input box for a reply, the second click toggles
 * a digg for a logged-in user, and the avatar opens the commenter's home page. The long-click,
 * sub-click and region callbacks do nothing.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrefen.app.LoginActivity;
import com.obrefen.nb.adapters.CommentListAdapter;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class PostCommentActionListener implements CommentListAdapter.OnCommentActionListener {
    final PostDetailActivity activity;

    PostCommentActionListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(int position, View anchorView) {
    }

    @Override
    public void onItemActionClick(int position, View anchorView) {
        this.activity.showEditPopup(anchorView);
        this.activity.commentPosition = position;
        // The activity is detached as a text watcher while the prefix is written, so setText does
        // not trigger the activity's own text-change handling; it is attached again as the last
        // step.
        this.activity.inputEditText.removeTextChangedListener(this.activity);
        CommentDTO comment = this.activity.hotComments.get(this.activity.commentPosition);
        // The target comment's ids and content are copied into activity fields, so the activity
        // keeps the reply target after this call returns.
        this.activity.replyToId = comment.getReply_id();
        this.activity.replyContent = comment.getContent();
        this.activity.replyToUid = comment.getUid();
        this.activity.replyAppUid = comment.getApp_uid();
        Object[] objArr = new Object[1];
        objArr[0] = comment.getUserInfoDTO().getUname();
        this.activity.replyPrefix = "";
        this.activity.replyPrefix = "@" + comment.getUserInfoDTO().getUname() + ":";
        // Example: uname "abc" gives the prefix "@abc:", and the cursor is placed after its 5
        // characters.
        this.activity.inputEditText.setText(this.activity.replyPrefix);
        this.activity.inputEditText.setSelection(this.activity.replyPrefix.length());
        this.activity.inputEditText.requestFocusFromTouch();
        this.activity.showReplyInput();
        this.activity.inputEditText.addTextChangedListener(this.activity);
    }

    @Override
    public void onItemSubClick(int position, int type) {
    }

    @Override
    public void onItemClick2(int position) {
        // Digging requires a login; otherwise LoginActivity is started with request code 555 and
        // the extra fromarticle set to "true".
        if (PreferenceStore.isLoggedIn(this.activity)) {
            CommentDTO comment = this.activity.hotComments.get(position);
            // The toggle happens locally. is_digg 1 sends an undigg and lowers digg_count by one
            // (5 becomes 4); otherwise it sends a digg and raises the count. The count is set
            // here, right after the call, and not from any reply.
            if (comment.getIs_digg() == 1) {
                this.activity.undiggComment(comment.getReply_id());
                comment.setIs_digg(0);
                comment.setDigg_count(comment.getDigg_count() - 1);
            } else {
                this.activity.diggComment(comment.getReply_id());
                comment.setIs_digg(1);
                comment.setDigg_count(comment.getDigg_count() + 1);
            }
            this.activity.hotCommentAdapter.notifyDataSetChanged();
            return;
        }
        Intent loginIntent = new Intent(this.activity, LoginActivity.class);
        loginIntent.putExtra("fromarticle", "true");
        this.activity.startActivityForResult(loginIntent, 555);
    }

    @Override
    public void onItemAvatarClick(int position, View anchorView) {
        // The commenter's UserInfoDTO is passed to HomePageActivity as a Parcelable under the key
        // userInfoDTO, and a UserPageClick analytics event is then logged with from=PostDetail.
        Intent intent = new Intent(this.activity, HomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfoDTO", this.activity.hotComments.get(position).getUserInfoDTO());
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "PostDetail");
        MobclickAgent.onEvent(this.activity, "UserPageClick", map);
    }

    @Override
    public void onItemRegionClick(int position, int row, int column, int indexInGroup) {
    }
}
