/*
 * Volley success callback for a follow or unfollow request on a circle in DiscoverCircleActivity.
 * The JSON reply is parsed into a BaseResponse. On code 200 the activity's selectedCircle has its
 * follow state flipped and its follower count moved by one, then the circle list adapter is told
 * to redraw. Any other code leaves the circle and the list as they were.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 圈子关注事件回调
 */
class CircleFollowResponseListener2 implements Response.Listener
{
    final DiscoverCircleActivity activity;


    CircleFollowResponseListener2(DiscoverCircleActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onResponse(Object response)
    {
        handleResponse((JSONObject)response);
    }


    /**
     * The reply carries no circle data, so the toggle reads selectedCircle's current state;
     * selectedCircle must still be the circle this request was sent for.
     */
    public void handleResponse(JSONObject json)
    {
        BaseResponse passportResponse = new BaseResponse();
        passportResponse.parseJsonObject(json);
        switch (passportResponse.getCode())
        {
            case 200:
                if (activity.selectedCircle.getFollowstate() == 0)
                {
                    activity.selectedCircle.setFollowstate(1);
                    // The count is kept as a decimal string: "12" is parsed, becomes 13, and is
                    // stored back as "13"; a non-numeric string makes parseInt throw.
                    int follower_count =
                            Integer.parseInt(activity.selectedCircle.getFollower_count()) + 1;
                    activity.selectedCircle.setFollower_count(follower_count + "");

                    // 关注圈子事件统计
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("from", "FindingCircles");
                    // Only joins are reported to analytics, tagged with the screen they came from;
                    // unfollows are not reported.
                    MobclickAgent.onEvent(activity, "CircleJoin", map);

                }
                else
                {
                    activity.selectedCircle.setFollowstate(0);
                    // Unfollow path: "12" becomes 11 and is stored back as "11".
                    int follower_count =
                            Integer.parseInt(activity.selectedCircle.getFollower_count()) - 1;
                    activity.selectedCircle.setFollower_count(follower_count + "");
                }

                // 提醒adapter更新列表
                activity.circleAdapter.notifyDataSetChanged();
                break;
        }
    }
}
