/*
 * Handles one page of an ArticleActivity's newest comments. A 200 reply clears newComments first
 * if needsReload is set, appends the page and advances pageIndex. It then toggles the sofa
 * placeholder and clears needsReload. Code 2005 only re-evaluates the placeholder, and every other
 * code is ignored.
 */
package com.obrefen.app;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.dtos.CommentDTO;
import com.obrefen.nb.response.CommentListResponse;

import java.util.List;

import org.json.JSONObject;

class CommentPageListener implements Response.Listener {
	final ArticleActivity activity;

	CommentPageListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleCommentPage((JSONObject) response);
	}

	public void handleCommentPage(JSONObject response) {
		Log.i("---getCommentList---", response.toString() + "");
		CommentListResponse commentListResponse = new CommentListResponse();
		commentListResponse.parseJsonObject(response);
		switch (commentListResponse.getCode()) {
		case 200: // 成功
			
			// needsReload marks a fresh load: the old entries are dropped so the first page
			// replaces them instead of following them.
			if (activity.newComments!=null && activity.needsReload) {
				activity.newComments.clear();
			}
			
			List<CommentDTO> commentDTOs = commentListResponse.getCommentList()
					.getCommentDTOs();
			if (commentDTOs != null) {
				// pageIndex moves only when a page actually arrived; for example 3 becomes 4, and
				// a null page leaves it at 3.
				++activity.pageIndex;
				activity.newComments.addAll(commentDTOs);
				activity.newCommentAdapter.notifyDataSetChanged();
			}
			
			// sofaLayout is the placeholder shown while there are no new comments.
			if (activity.newComments.size() == 0) {
				activity.sofaLayout.setVisibility(View.VISIBLE);
			} else {
				activity.sofaLayout.setVisibility(View.GONE);
			}
			
			// Reset only on success, so after a failed refresh the next successful reply still
			// clears the old list.
			activity.needsReload=false;
			break;
		// Leaves newComments and pageIndex unchanged.
		case 2005:
		

			if (activity.newComments.size() == 0) {
				activity.sofaLayout.setVisibility(View.VISIBLE);
			} else {
				activity.sofaLayout.setVisibility(View.GONE);
			}
			break;
		// Other codes change nothing, not even the placeholder.
		default:
			
			
		}
	}
}
