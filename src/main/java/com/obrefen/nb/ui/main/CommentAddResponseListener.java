/*
 * Handles the server reply to posting a comment from a CommentActivity. It closes any progress
 * dialog, parses the JSON into a CommentResponse and, on code 200, updates the activity's count,
 * input box, empty view and list; any other code shows the server's message.
 */
package com.obrefen.nb.ui.main;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.CommentResponse;

import org.json.JSONObject;

class CommentAddResponseListener implements Response.Listener {
    final CommentActivity activity;

    CommentAddResponseListener(CommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Volley hands the body over as an Object, and the cast throws ClassCastException if it is not
     * a JSONObject.
     */
    public void onResponse(Object obj) {
        handleAddCommentResponse((JSONObject) obj);
    }

    public void handleAddCommentResponse(JSONObject json) {
        if (activity.progressDialog != null)
            activity.progressDialog.cancel();
        CommentResponse response = new CommentResponse();
        response.parseJsonObject(json);
        switch (response.getCode()) {
            case 200:
                Toast.makeText(activity, "添加评论成功", Toast.LENGTH_SHORT).show();
                activity.commentCount++;
                activity.inputEditText.setText("");
                activity.emptyLayout.setVisibility(View.GONE);
                // Index 0 puts the new comment at the top, and the adapter is notified only after
                // the insert so the redraw includes it.
                activity.comments.add(0, response.getComment());
                activity.commentAdapter.notifyDataSetChanged();
                break;
            default:
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
