/*
 * Handles a page of members for ChickenPeopleActivity. The loading view and refresh timer stop for
 * any reply. On code 200 the list is cleared when hasMore is set, new members are appended,
 * currentPage advances and maxId takes the last member's id. Code 2005 shows a no-more-data toast.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.MemberListResponse;

import org.json.JSONObject;

class MemberListResponseListener implements Response.Listener<JSONObject> {
    final ChickenPeopleActivity activity;

    MemberListResponseListener(ChickenPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.stopRefreshTimer();
        MemberListResponse memberResponse = new MemberListResponse();
        memberResponse.parseJsonObject(response);
        switch (memberResponse.getCode()) {
            case 200: {
                // hasMore works as a reset flag here: refresh sets it to true, and it is cleared
                // below after each 200 reply so that later pages append.
                if (activity.members != null && activity.hasMore) {
                    activity.members.clear();
                }
                if (memberResponse.getMembers() != null) {
                    activity.members.addAll(memberResponse.getMembers());
                    activity.currentPage++;
                }
                if (activity.members != null) {
                    int size = activity.members.size();
                    if (size > 0) {
                        // The id comes from the last member of the whole list; for example, with
                        // 20 members it comes from index 19.
                        activity.maxId = activity.members.get(size - 1).getId();
                    }
                }
                activity.memberAdapter.notifyDataSetChanged();
                // A 2005 reply does not reach this line, so it leaves hasMore unchanged.
                activity.hasMore = false;
                break;
            }
            case 2005: { //暂时没更多数据
                Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
