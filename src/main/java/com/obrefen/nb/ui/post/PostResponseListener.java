/*
 * Handles the server reply after PostActivity submits a post, first logging the raw JSON. On code
 * 200 it shows the message, logs a success event, opens PostDetailActivity with the new post's id,
 * title and author id, and finishes. Any other code logs a failure event and shows the server
 * message.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.response.PostParser;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class PostResponseListener
  implements Response.Listener
{
  final PostActivity activity;

  PostResponseListener(PostActivity activity)
  {
    this.activity = activity;
  }

  public void handlePostResponse(JSONObject response)
  {
    Log.e("---volley---", String.valueOf(response.toString()));
    PostParser parser = new PostParser();
    parser.parseJsonObject(response);
    int i = parser.getCode();
    // The dialog is cancelled before the switch, so it closes on success and failure alike.
    this.activity.progressDialog.cancel();
    switch (i)
    {
    case 200:
    {
      Toast.makeText(this.activity, parser.getMessage(), Toast.LENGTH_SHORT).show();
      MobclickAgent.onEvent(this.activity, "PostSuccess");
      PostDTO post = parser.getPost();
      Intent intent = new Intent(this.activity, PostDetailActivity.class);
      intent.putExtra("post_id", post.getPost_id());
      intent.putExtra("title", post.getTitle());
      intent.putExtra("post_uid", post.getPost_uid());
      this.activity.startActivity(intent);
      // posting goes back to false on both branches.
      this.activity.posting = false;
      this.activity.finish();
      break;
    }
    default:
      this.activity.posting = false;
      MobclickAgent.onEvent(this.activity, "PostFail");
      Toast.makeText(this.activity, parser.getMessage(), Toast.LENGTH_SHORT).show();
      break;
    }
  }

  @Override
  public void onResponse(Object response)
  {
    handlePostResponse((JSONObject)response);
  }
}
