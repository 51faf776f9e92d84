/*
 * Volley success callback for favorite posts. It always ends the refresh and loading state first.
 * On code 200 it replaces the posts on reload, or otherwise appends them. It then advances page
 * and records the last post's id in currentUserId for the next request. Every outcome syncs the
 * empty view to the posts size.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.PostListParser;

import org.json.JSONObject;

class PostResponseListener implements Response.Listener{
    final FavoritePostFragment fragment;

    PostResponseListener(FavoritePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((JSONObject)o);
    }

    public void handleResponse(JSONObject response) {
        fragment.refreshListView.onRefreshComplete();
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.stopTimer();

        PostListParser postListParser = new PostListParser();
        postListParser.parseJsonObject(response);
        switch (postListParser.getCode()) {
            case 200:
                // needsReload is set by a pull-to-refresh, so the first page replaces the old
                // posts.
                if (fragment.posts != null && fragment.needsReload) {
                    fragment.posts.clear();
                }
                // page advances only when posts came back. A null list makes the next load repeat
                // the same page.
                if (postListParser.getPosts() != null) {
                    fragment.posts.addAll(postListParser.getPosts());
                    fragment.page++;
                }

                // With 15 posts, the id of posts[14] is stored. An empty list keeps the previous
                // value.
                if (fragment.posts != null && fragment.posts.size() > 0) {
                    int size = fragment.posts.size();
                    fragment.currentUserId = fragment.posts.get(size - 1).getPost_id();
                }

                if (fragment.posts.size() == 0) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyLayout.setVisibility(View.GONE);
                }

                fragment.postAdapter.notifyDataSetChanged();

                // Cleared so following loads append.
                fragment.needsReload = false;

                break;

            default:
               if (fragment.posts.size() == 0) {
                   fragment.emptyLayout.setVisibility(View.VISIBLE);
               } else {
                   fragment.emptyLayout.setVisibility(View.GONE);
               }
        }
    }
}
