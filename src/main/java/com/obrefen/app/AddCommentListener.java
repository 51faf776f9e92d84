/*
 * Handles the server's reply to posting a comment from an ArticleActivity. It closes the progress
 * dialog and parses the JSON into a CommentResponse. On code 200 it updates the activity's shared
 * state in place: it bumps commentCount, clears the input, puts the returned comment at the top of
 * newComments and refreshes the list and placeholder views. Any other code only shows the server's
 * message. It touches views, so it relies on Volley delivering responses on the UI thread.
 */
package com.obrefen.app;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.CommentResponse;

import org.json.JSONObject;

/**
 * Raw Response.Listener, so the request must yield a JSONObject for the cast in onResponse to
 * succeed.
 */
class AddCommentListener implements Response.Listener {
	final ArticleActivity activity;

	AddCommentListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		// Any other response type throws ClassCastException here.
		handleAddComment((JSONObject) response);
	}

	public void handleAddComment(JSONObject response) {
		// The dialog may never have been created, so it is cancelled only when present.
		if(activity.progressDialog!=null){
			activity.progressDialog.cancel();
		}
		
		CommentResponse commentResponse = new CommentResponse();
		commentResponse.parseJsonObject(response);
		switch (commentResponse.getCode()) {
		case 200: // 成功
			// Any exception from dismissing the popup is swallowed so the rest of the success path
			// still runs.
			try {
				activity.editPopuWindow.dismiss();	
			} catch (Exception e) {
					
			}
			
			Toast.makeText(activity, "添加评论成功", Toast.LENGTH_SHORT).show();
			// The counter is adjusted locally rather than re-read from the server.
			activity.commentCount++;
			activity.commentEditText.setText("");
			
			// Index 0 makes the newest comment appear first; notifyDataSetChanged is needed for
			// the adapter to redraw it.
			activity.newComments.add(0, commentResponse.getComment());
			activity.newCommentAdapter.notifyDataSetChanged();
			
			if (activity.newComments.size() == 0) {
				activity.newCommentLayout.setVisibility(View.GONE);
			} else {
				activity.newCommentLayout.setVisibility(View.VISIBLE);
			}
			
			if (activity.newComments.size() == 0) {
				activity.sofaLayout.setVisibility(View.VISIBLE);
			} else {
				activity.sofaLayout.setVisibility(View.GONE);
			}

			break;

		default:
			// Failure reporting relies on the server-supplied message text.
			Toast.makeText(activity, commentResponse.getMessage(),
					Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
