/*
 * Parses the user info response for the follow screen. On code 200 it stores the user on the
 * activity and rebuilds its tags.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.obrefen.nb.response.UserInfoResponse;

import org.json.JSONObject;

class FollowResponseListener2 implements Response.Listener {
    final MyFollowActivity activity;

    FollowResponseListener2(MyFollowActivity myFollowActivity) {
        activity = myFollowActivity;
    }

    public void onResponse(Object jSONObject) {
        onFollowLoaded((JSONObject) jSONObject);
    }

    public void onFollowLoaded(JSONObject jSONObject) {
        // Any exception during parsing or the activity updates is printed here and not passed on
        // to Volley.
        try {
            UserInfoResponse userInfoResponse = new UserInfoResponse();
            userInfoResponse.parseJsonObject(jSONObject);
            switch (userInfoResponse.getCode()) {
                case 200:
                    activity.userInfo = userInfoResponse.getUserInfo();
                    // clearTags runs first, and loadTagsFromUser runs after userInfo is assigned,
                    // so the load works from the new user.
                    activity.clearTags();
                    activity.loadTagsFromUser();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
