/*
 * Volley error handler for MyPostActivity's list request. It ends the pull-to-refresh state, hides
 * the loading layout and stops the refresh timer before showing the error.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class PostErrorListener
  implements Response.ErrorListener
{
  final MyPostActivity activity;

  PostErrorListener(MyPostActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    this.activity.postListView.onRefreshComplete();
    this.activity.loadingLayout.setVisibility(View.GONE);
    this.activity.stopRefreshTimer();
    RequestFactory.showVolleyError(this.activity, error);
  }
}
