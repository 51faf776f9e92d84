/*
 * Volley success callback for follow-list requests. It hides the loading view and stops the
 * fragment's timer, then parses the JSON. On code 200 it fills the fragment's contacts from either
 * the followings or the followers. A pending reload first clears the old entries and refreshes the
 * count label. Every outcome updates the empty-state view from the final contacts size.
 */
package com.obrefen.nb.ui.me;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.response.FollowListParser;

import org.json.JSONObject;

class FollowResponseListener implements Response.Listener{
    final FollowFragment fragment;

    FollowResponseListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((JSONObject)o);
    }

    public void handleResponse(JSONObject jsonObject) {
            // These run before parsing, so the loading state ends whatever code the server
            // returns.
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.stopTimer();
            FollowListParser followListParser = new FollowListParser();
            followListParser.parseJsonObject(jsonObject);

            switch (followListParser.getCode()) {
                case 200:
                    fragment.title = followListParser.getFollowingCount();
                    // needsReload is true after a pull-to-refresh. Old rows are dropped so the new
                    // first page replaces them. If the fragment has no activity, break leaves the
                    // whole switch and skips appending, notifying and the empty-view update.
                    if (fragment.contacts != null && fragment.needsReload) {
                        fragment.contacts.clear();

                        if (fragment.getActivity() == null) {
                            break;
                        }
                        TextView countTextView = (TextView) fragment.getActivity().findViewById(R.id.count_follow);
                        if (countTextView != null) {
                            countTextView.setText(fragment.title);
                        }
                    }

                    // page advances only when the parser returned a list. A null list leaves page
                    // unchanged, so the next load asks for the same page.
                    if (fragment.listType.equals("followlist")) {
                        if (followListParser.getFollowings() != null) {
                            fragment.contacts.addAll(followListParser.getFollowings());
                            fragment.page++;
                        }
                    } else if (fragment.listType.equals("fanlist")) {
                        if (followListParser.getFollowers() != null) {
                            fragment.contacts.addAll(followListParser.getFollowers());
                            fragment.page++;
                        }
                    }

                    if (fragment.contacts != null) {
                        int size = fragment.contacts.size();
                    }

                    fragment.memberAdapter.notifyDataSetChanged();

                    // Cleared so later pages append instead of replacing.
                    fragment.needsReload = false;
                    if (fragment.contacts.size() == 0) {
                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.emptyLayout.setVisibility(View.GONE);
                    }

                    break;

                // On an error code the list is kept as is and only the empty view is synced to it.
                default:
                    if (fragment.contacts.size() == 0) {
                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.emptyLayout.setVisibility(View.GONE);
                    }
            }
    }
}
