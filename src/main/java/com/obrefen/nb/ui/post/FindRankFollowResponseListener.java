/*
 * Volley success callback for a follow or unfollow request on a user in the rank list. The JSON
 * reply is parsed into a BaseResponse. On code 200 the fragment's selectedUser has its following
 * flag flipped and its follower count moved by one, then the rank adapter is redrawn. Any other
 * code changes nothing.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class FindRankFollowResponseListener implements Response.Listener
{
    final FindRankMainFragment_v2 fragment;


    FindRankFollowResponseListener(FindRankMainFragment_v2 fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(Object response)
    {
        handleResponse((JSONObject)response);
    }


    public void handleResponse(JSONObject json)
    {
        BaseResponse passportResponse = new BaseResponse();
        passportResponse.parseJsonObject(json);
        switch (passportResponse.getCode())
        {
            case 200:
                // Only 1 counts as followed; any other value flips to 1. For example, following 0
                // with a count of 5 becomes following 1 with 6.
                if (fragment.selectedUser.getFollowing() == 1)
                {
                    fragment.selectedUser.setFollowing(0);
                    fragment.selectedUser.setFollower_count(fragment.selectedUser.getFollower_count() - 1);
                }
                else
                {
                    fragment.selectedUser.setFollowing(1);
                    fragment.selectedUser.setFollower_count(fragment.selectedUser.getFollower_count() + 1);
                }

                // 提醒adapter更新列表
                fragment.rankAdapter.notifyDataSetChanged();
                break;
        }
    }
}
