/*
 * Handles the reply to a follow or unfollow request for MyCircleActivity.currentCircle. On code
 * 200 it flips the circle's follow state, moves its follower count by one and redraws the circle
 * list. Any other code shows the server message in a toast.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

class FollowResponseListener3
  implements Response.Listener
{
  final MyCircleActivity activity;

  FollowResponseListener3(MyCircleActivity activity)
  {
    this.activity = activity;
  }

  public void handleFollowResponse(JSONObject response)
  {
    BaseResponse baseResponse = new BaseResponse();
    baseResponse.parseJsonObject(response);
    switch (baseResponse.getCode())
    {
    case 200:
      // Follow state 0 becomes 1 and the count rises, e.g. "12" becomes "13". The join analytics
      // event is logged only on this branch.
      if (this.activity.currentCircle.getFollowstate() == 0)
      {
        this.activity.currentCircle.setFollowstate(1);
        // The follower count is kept as a string, so a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        int followerCount = Integer.parseInt(this.activity.currentCircle.getFollower_count());
        this.activity.currentCircle.setFollower_count(String.valueOf(followerCount + 1));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", "FindingCircles");
        MobclickAgent.onEvent(this.activity, "CircleJoin", map);
      }
      else
      {
        this.activity.currentCircle.setFollowstate(0);
        int followerCount = Integer.parseInt(this.activity.currentCircle.getFollower_count());
        this.activity.currentCircle.setFollower_count(String.valueOf(followerCount - 1));
      }
      this.activity.circleAdapter.notifyDataSetChanged();
      break;
    default:
      Toast.makeText(this.activity, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
      break;
    }
  }

  @Override
  public void onResponse(Object response)
  {
    handleFollowResponse((JSONObject)response);
  }
}
