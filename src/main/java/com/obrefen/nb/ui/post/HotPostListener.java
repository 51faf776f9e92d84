/*
 * Handles a page of hot posts for BrokeMainFragment_v2. On code 200 the list is cleared when
 * digestReset is set, new posts are appended, digestPage advances and digestLastReplyTime takes
 * the last post's reply time. A reset page is also saved to preferences before the adapter is
 * notified.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.PostListParser;
import com.obrefen.nb.utils.PreferenceStore;

import org.json.JSONObject;

class HotPostListener implements Response.Listener<JSONObject> {
    final BrokeMainFragment_v2 fragment;

    HotPostListener(BrokeMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        if (this.fragment.listView != null) {
            this.fragment.listView.onRefreshComplete();
        }

        PostListParser postResponse = new PostListParser();
        postResponse.parseJsonObject(response);

        switch (postResponse.getCode()) {
            case 200: {
                if (this.fragment.hotPosts != null && this.fragment.digestReset) {
                    this.fragment.hotPosts.clear();
                }
                if (postResponse.getPosts() != null) {
                    this.fragment.hotPosts.addAll(postResponse.getPosts());
                    this.fragment.digestPage++;

                    int size = this.fragment.hotPosts.size();
                    // The time comes from the last post in the whole list; for example, with 40
                    // posts it comes from index 39.
                    if (size > 0) {
                        this.fragment.digestLastReplyTime = this.fragment.hotPosts.get(size - 1).getLast_reply_time();
                    }
                }
                if (this.fragment.digestReset) {
                    // Only a reset reply is saved under this key, so the stored copy holds the
                    // first page rather than every page loaded.
                    PreferenceStore.saveObject(this.fragment.getActivity(), this.fragment.hotPosts, "dataList_hotPost_posttab");
                }
                // Cleared after every 200 reply so that following pages append.
                this.fragment.digestReset = false;
                this.fragment.hotAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
