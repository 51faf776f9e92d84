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

  public void handlePostResponse(JSONObject paramJSONObject)
  {
    Log.e("---volley---", new StringBuilder(String.valueOf(paramJSONObject.toString())).toString());
    PostParser localPostParser = new PostParser();
    localPostParser.parseJsonObject(paramJSONObject);
    int i = localPostParser.getCode();
    this.activity.progressDialog.cancel();
    switch (i)
    {
    case 200:
    {
      Toast.makeText(this.activity, localPostParser.getMessage(), Toast.LENGTH_SHORT).show();
      MobclickAgent.onEvent(this.activity, "PostSuccess");
      PostDTO localPostDTO = localPostParser.getPost();
      Intent localIntent = new Intent(this.activity, PostDetailActivity.class);
      localIntent.putExtra("post_id", localPostDTO.getPost_id());
      localIntent.putExtra("title", localPostDTO.getTitle());
      localIntent.putExtra("post_uid", localPostDTO.getPost_uid());
      this.activity.startActivity(localIntent);
      this.activity.posting = false;
      this.activity.finish();
      break;
    }
    default:
      this.activity.posting = false;
      MobclickAgent.onEvent(this.activity, "PostFail");
      Toast.makeText(this.activity, localPostParser.getMessage(), Toast.LENGTH_SHORT).show();
      break;
    }
  }

  @Override
  public void onResponse(Object paramObject)
  {
    handlePostResponse((JSONObject)paramObject);
  }
}
