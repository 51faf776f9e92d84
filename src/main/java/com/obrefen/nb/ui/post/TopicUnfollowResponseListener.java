/*
 * Applies an unfollow reply on the topic screen: on code 200 the circle's follow state becomes 0,
 * its follower count drops by one, clearHeader is called and the reply's message is shown.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.obrefen.nb.response.BaseResponse;

import org.json.JSONObject;

class TopicUnfollowResponseListener implements Listener<JSONObject> {

    final TopicMainFragment_v2 fragment;

    TopicUnfollowResponseListener(TopicMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        applyUnfollowResponse(response);
    }

    public void applyUnfollowResponse(JSONObject response) {

        // The dialog is cancelled before parsing, so it closes whatever code comes back.
        fragment.loadingDialog.cancel();
        BaseResponse result = new BaseResponse();
        result.parseJsonObject(response);
        switch (result.getCode()) {
        case 200:
            fragment.circle.setFollowstate(0);
            // follower_count is held as a string, so it is parsed, decremented and written back:
            // "12" becomes "11"; a non-numeric value throws NumberFormatException.
            int follower_count = Integer.parseInt(fragment.circle.getFollower_count());
            follower_count--;
            fragment.circle.setFollower_count(follower_count + "");
            fragment.clearHeader();
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
