/*
 * Handles the server reply to a follow or unfollow request from CircleListFragment. On code 200 it
 * flips circleInfo's follow state and adjusts the follower count, which is kept as a string. It
 * logs an analytics event only when the user joins, then refreshes the circle adapter so the list
 * shows the new state.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class CircleFollowResponseListener implements Response.Listener<JSONObject> {
    final CircleListFragment fragment;

    CircleFollowResponseListener(CircleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.parseJsonObject(response);
        switch (baseResponse.getCode()) {
            case 200: {
                int count;
                // State 0 means not following. Any other value is treated as following and leads
                // to an unfollow.
                if (this.fragment.circleInfo.getFollowstate() == 0) {
                    this.fragment.circleInfo.setFollowstate(1);
                    // The count is stored as text, so it is parsed, changed and written back; for
                    // example "12" becomes "13". A non-numeric string makes parseInt throw.
                    count = Integer.parseInt(this.fragment.circleInfo.getFollower_count());
                    count++;
                    this.fragment.circleInfo.setFollower_count(String.valueOf(count));
                    HashMap<String,String> map = new HashMap<>();
                    map.put("from", "FindingCircles");
                    MobclickAgent.onEvent(fragment.getActivity(), "CircleJoin",map);
                } else {
                    this.fragment.circleInfo.setFollowstate(0);
                    count = Integer.parseInt(this.fragment.circleInfo.getFollower_count());
                    count--;
                    this.fragment.circleInfo.setFollower_count(String.valueOf(count));
                }
                // This is reached only after a 200 reply; any other code leaves both the state and
                // the list untouched.
                this.fragment.circleAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
