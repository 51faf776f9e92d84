/*
 * Handles a page of posts for MyPostActivity. Whatever the outcome, it first ends the refresh
 * state, hides the loading layout and stops the refresh timer. It then parses the reply with
 * PostListParser and acts on its code.
 */
package com.obrefen.nb.ui.post;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.PostListParser;

import org.json.JSONObject;

class PostListResponseListener3
  implements Response.Listener
{
  final MyPostActivity activity;

  PostListResponseListener3(MyPostActivity activity)
  {
    this.activity = activity;
  }

  public void handlePostsResponse(JSONObject response)
  {
    this.activity.postListView.onRefreshComplete();
    this.activity.loadingLayout.setVisibility(View.GONE);
    this.activity.stopRefreshTimer();
    PostListParser parser = new PostListParser();
    parser.parseJsonObject(response);
    switch (parser.getCode())
    {
    case 200:
      // On a first load, such as after a pull-to-refresh, the list is replaced. Later pages are
      // appended.
      if ((this.activity.posts != null) && (this.activity.isFirstLoad))
        this.activity.posts.clear();
      if (parser.getPosts() != null)
      {
        this.activity.posts.addAll(parser.getPosts());
        // page advances only when the reply carried a post list.
        this.activity.page = (1 + this.activity.page);
      }
      if ((this.activity.posts != null) && (this.activity.posts.size() > 0))
      {
        int i = this.activity.posts.size();
        // currentUserId takes the post id of the last post in the list, e.g. the 20th post's id
        // after a 20-post page. A refresh resets it to "0".
        this.activity.currentUserId = this.activity.posts.get(i - 1).getPost_id();
      }
      if (this.activity.posts.size() == 0)
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
      else
        this.activity.emptyLayout.setVisibility(View.GONE);
      this.activity.postAdapter.notifyDataSetChanged();
      DateUtils.formatDateTime(this.activity, System.currentTimeMillis(), 524305);
      // Cleared so the next successful reply appends instead of replacing.
      this.activity.isFirstLoad = false;
      break;
    // Code 201 only toggles the empty view by the current list size, 2005 shows a no-more-data
    // toast, and any other code does nothing more.
    case 201:
      if (this.activity.posts.size() == 0)
      {
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
        break;
      }
      this.activity.emptyLayout.setVisibility(View.GONE);
      break;
    case 2005:
      Toast.makeText(this.activity, "没有更多数据", Toast.LENGTH_SHORT).show();
      break;
    default:
      break;
    }
  }

  @Override
  public void onResponse(Object response)
  {
    handlePostsResponse((JSONObject)response);
  }
}
