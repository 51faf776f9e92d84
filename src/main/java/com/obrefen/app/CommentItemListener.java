/*
 * Reacts to taps on the article's comment rows by writing into ArticleActivity state and calling
 * its methods. A reply tap loads the chosen comment's ids, quoted text and author into the
 * activity and pre-fills the input with an @name: prefix. An avatar tap opens the author's home
 * page. A long press offers one menu for the user's own comment and another for other people's
 * comments, and the like tap toggles the comment's like. Long press and like first require login,
 * sending anyone else to LoginActivity with request code 555.
 */
package com.obrefen.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrefen.nb.adapters.CommentListAdapter;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.ui.main.SnsPopupWindow;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.utils.PreferenceStore;

import java.util.Arrays;
import java.util.List;

class CommentItemListener implements CommentListAdapter.OnCommentActionListener {
    final ArticleActivity activity;

    CommentItemListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemActionClick(int position, View actionView) {
        activity.showReplyPopup(actionView);
        activity.selectedCommentPosition = position;

        // The activity's own text watcher is detached while the prefix is written and reattached
        // at the end, so setting the text here does not trigger it.
        activity.commentEditText.removeTextChangedListener(activity);
        CommentDTO comment = activity.newComments.get(activity.selectedCommentPosition);
        activity.toCommentId = comment.getComment_id();
        // The quoted text prefers the comment's to_content and falls back to its own content when
        // that is empty.
        if (!comment.getTo_content().equals("")) {
            activity.toContent = comment.getTo_content();
        } else {
            activity.toContent = comment.getContent();
        }
        activity.toUid = comment.getUid();
        activity.targetAppUid = comment.getApp_uid();
        activity.replyPrefix = "";
        // For a user named Amy the input becomes "@Amy:" and the cursor is placed after its 5
        // characters.
        activity.replyPrefix = "@" + comment.getUserInfoDTO().getUname() + ":";
        activity.commentEditText.setText(activity.replyPrefix);
        activity.commentEditText.setSelection(activity.replyPrefix.length());
        activity.commentEditText.requestFocusFromTouch();
        activity.initPage();
        activity.commentEditText.addTextChangedListener(activity);
    }

    @Override
    public void onItemAvatarClick(int position, View actionView) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        Bundle bundle = new Bundle();
        // The author's UserInfoDTO travels to the home page as a Parcelable in the bundle under
        // the key userInfoDTO.
        bundle.putParcelable("userInfoDTO", activity.newComments.get(position).getUserInfoDTO());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onItemRegionClick(int position, int type, int feedId, int tab) {
    }

    @Override
    public void onItemSubClick(int position, int itemAction) {
    }

    @Override
    public void onItemLongClick(int position, View actionView) {
        activity.hideInputMethod();
        // When not logged in, login is opened for a result with code 555 and the long press is not
        // carried out.
        if (!PreferenceStore.isLoggedIn(activity)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("fromarticle", "true");
            activity.startActivityForResult(intent, 555);
        } else {
            activity.selectedCommentPosition = position;
            CommentDTO comment = activity.newComments.get(activity.selectedCommentPosition);
            UserInfoDTO userInfoDTO = PreferenceStore.getUserInfo(activity);
            // With no stored user info the long press does nothing.
            if (userInfoDTO != null) {
                // Own comments get the commentSelf menu handled by CommentDeleteMenuListener;
                // other comments get the commentOther menu handled by ReplyMenuListener.
                if (comment.getUid().equals(userInfoDTO.getUid())) {
                    activity.imageUrls = new String[2];
                    activity.imageUrls = activity.getResources().getStringArray(R.array.commentSelf_popupwindow);// 设置数据源
                    List<String> datas1 = Arrays.asList(activity.imageUrls);
                    activity.popuWindow = new SnsPopupWindow(activity, actionView, actionView,// 初始化PopupWindow
                            datas1, activity.new CommentDeleteMenuListener());
                    activity.popuWindow.show();
                } else {
                    activity.imageUrls = new String[3];
                    activity.imageUrls = activity.getResources().getStringArray(R.array.commentOther_popupwindow);// 设置数据源
                    List<String> datas = Arrays.asList(activity.imageUrls);
                    activity.popuWindow = new SnsPopupWindow(activity, actionView, actionView,// 初始化PopupWindow
                            datas, activity.new ReplyMenuListener());
                    activity.popuWindow.show();
                }
            }
        }
    }

    @Override
    public void onItemClick2(int position) {
        if (!PreferenceStore.isLoggedIn(activity)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("fromarticle", "true");
            activity.startActivityForResult(intent, 555);
        } else {
            CommentDTO comment = activity.newComments.get(position);
            // The like state and count change locally right after the like or unlike call, not
            // based on its result. For example, a liked comment with 4 likes drops to 3, and the
            // list is then redrawn.
            if (comment.getIs_digg() == 1) {
                activity.unlikeComment(comment.getComment_id());
                comment.setIs_digg(0);
                comment.setDigg_count(comment.getDigg_count() - 1);
            } else {
                activity.likeComment(comment.getComment_id());
                comment.setIs_digg(1);
                comment.setDigg_count(comment.getDigg_count() + 1);
            }
            activity.newCommentAdapter.notifyDataSetChanged();
        }
    }
}
