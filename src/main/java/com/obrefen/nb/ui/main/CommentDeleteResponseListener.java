/*
 * Handles the server reply to deleting a comment from a CommentActivity. On code 200 it removes
 * the clicked row and lowers the count; any other code only closes the dialog.
 */
package com.obrefen.nb.ui.main;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class CommentDeleteResponseListener implements Response.Listener {
    final CommentActivity activity;

    CommentDeleteResponseListener(CommentActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Object obj) {
        handleDeleteResponse((JSONObject) obj);
    }

    public void handleDeleteResponse(JSONObject json) {
        if (activity.progressDialog != null)
            activity.progressDialog.cancel();
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.parseJsonObject(json);
        // Only 200 has a case, so other codes leave the list as it was and show no message.
        switch (baseResponse.getCode()) {
            case 200:
                // clickedPosition must still point at the deleted comment when the reply arrives,
                // or a different row is removed.
                activity.comments.remove(activity.clickedPosition);
                activity.commentAdapter.notifyDataSetChanged();
                activity.commentCount = -1 + activity.commentCount;
                Toast.makeText(activity, R.string.delete_comment_success, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
