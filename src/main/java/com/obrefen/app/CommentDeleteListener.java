/*
 * Handles the server reply to a comment deletion in ArticleActivity. It closes any open progress
 * dialog; on code 200 it drops the selected comment from the in-memory list, refreshes the list,
 * lowers the comment count and shows the sofa placeholder when no comments are left.
 */
package com.obrefen.app;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class CommentDeleteListener implements Response.Listener<JSONObject> {
		final ArticleActivity activity;

		CommentDeleteListener(ArticleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			handleDeleteResponse(response);
		}

		public void handleDeleteResponse(JSONObject response) {
			if (null != activity.progressDialog) {
				activity.progressDialog.cancel();
			}
			BaseResponse parser = new BaseResponse();
			parser.parseJsonObject(response);
			switch (parser.getCode()) {
			case 200:
				// 将要删除的评论从评论内存中删除
				activity.newComments.remove(activity.selectedCommentPosition);
				// The adapter is refreshed only after the removal, so it redraws from the
				// shortened list. The removal is by index, so selectedCommentPosition must still
				// point at the deleted comment.
				activity.newCommentAdapter.notifyDataSetChanged();
				activity.commentCount -= 1;
				Toast.makeText(activity,
						R.string.delete_comment_success,
						Toast.LENGTH_SHORT).show();
				// 如果评论数量为0，则显示沙发填充View
				if (activity.newComments.size() == 0) {
					activity.sofaLayout.setVisibility(View.VISIBLE);
				} else {
					activity.sofaLayout.setVisibility(View.GONE);
				}
				break;
			// Any other code leaves the list, the count and the placeholder unchanged.
			default:
				break;
			}
		}
	}
