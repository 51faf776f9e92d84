/*
 * Handles the server reply to a blacklist page request for BlackListActivity, writing its results
 * straight into the activity's shared fields. It first stops every loading indicator, then parses
 * the JSON into a user list and branches on the response code. Code 200 merges the page into the
 * activity's user list and advances its page counter, 2005 only reports that there is nothing
 * more, and other codes leave the list untouched.
 */
package com.obrefen.nb.ui.me;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.UserInfoListResponse;

import org.json.JSONObject;

class BlackListLoadListener implements Response.Listener<JSONObject>{

    final BlackListActivity activity;

    BlackListLoadListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject o) {
        handleBlackListResponse(o);
    }

    /**
     * The pull-to-refresh, the loading layout and the refresh timer are reset before the code is
     * checked, so they stop whatever the outcome.
     */
    public void handleBlackListResponse(JSONObject object){
        activity.refreshListView.onRefreshComplete();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.stopRefreshTimer();
        UserInfoListResponse response = new UserInfoListResponse();
        response.parseJsonObject(object);
        int code = response.getCode();
        switch (code) {
            case 200: {
                // On the first load the old list is cleared so a refresh replaces the rows instead
                // of appending to them.
                if (activity.users != null && activity.firstLoad) {
                    activity.users.clear();
                }
                if (response.getUsers() != null) {
                    activity.users.addAll(response.getUsers());
                    // The page only advances when users came back, so the next request repeats the
                    // same page if this one carried no list.
                    activity.page++;
                }
                int count = 0;
                if (activity.users != null) {
                    count = activity.users.size();
                }
                activity.userAdapter.notifyDataSetChanged();
                // Clearing the flag makes later replies append, as paging needs, until the
                // activity sets it again.
                activity.firstLoad = false;
                if (activity.users.size() == 0) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                }

                break;
            }
            case 2005: {
                Toast.makeText(activity,  "没有更多数据", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
