/*
 * Handles the Volley JSON response to a follow or unfollow request made from a
 * CircleCategoryAdapter. On a 200 code it flips the adapter's selectedInfo follow state, adjusts
 * its follower count, and calls notifyDataSetChanged so the list redraws; any other code is
 * ignored.
 */
package com.obrefen.nb.adapters;

import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;

import com.obrefen.nb.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class FollowResponseListener implements Response.Listener<JSONObject>
{
    /**
     * Supplies selectedInfo, the item being toggled, and activity, the context used for the
     * analytics event.
     */
    final CircleCategoryAdapter owner;

    FollowResponseListener(CircleCategoryAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject result)
    {
        handleFollowResponse(result);
    }

    public void handleFollowResponse(JSONObject mJsonData)
    {
        BaseResponse response = new BaseResponse();
        response.parseJsonObject(mJsonData);
        switch (response.getCode())
        {
            case 200:
                int count;
                if(this.owner.selectedInfo.getFollowstate() == 0)
                {
                    this.owner.selectedInfo.setFollowstate(1);
                    // follower_count is kept as a string and must hold a decimal integer for
                    // parseInt to succeed. Example: state 0 with count "12" becomes state 1 with
                    // "13". Only joining, not leaving, records a CircleJoin event tagged from
                    // FindingCircles.
                    count = Integer.parseInt(this.owner.selectedInfo.getFollower_count()) + 1;
                    this.owner.selectedInfo.setFollower_count(count + "");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("from", "FindingCircles");
                    MobclickAgent.onEvent(this.owner.activity, "CircleJoin", map);
                }
                else
                {
                    this.owner.selectedInfo.setFollowstate(0);
                    count = Integer.parseInt(this.owner.selectedInfo.getFollower_count()) - 1;
                    this.owner.selectedInfo.setFollower_count(count + "");
                }
                this.owner.notifyDataSetChanged();
                break;
        }
    }
}
