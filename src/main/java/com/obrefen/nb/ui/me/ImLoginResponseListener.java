/*
 * Handles the reply to an IM login request made from MyMessageActivity. It parses the JSON with
 * LoginParser, and on code 200 it copies the returned IM username and password into the stored
 * user info and then calls the activity's loginEaseMob.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.response.LoginParser;
import com.obrefen.nb.utils.PreferenceStore;

import java.io.IOException;

import org.json.JSONObject;

class ImLoginResponseListener implements Response.Listener {
    final MyMessageActivity activity;

    ImLoginResponseListener(MyMessageActivity myMessageActivity) {
        activity = myMessageActivity;
    }

    /**
     * The listener is raw, so the cast relies on the request delivering a JSONObject.
     */
    public void onResponse(Object jSONObject) {
        onImLoginLoaded((JSONObject) jSONObject);
    }

    public void onImLoginLoaded(JSONObject jSONObject) {
        LoginParser loginParser = new LoginParser();
        loginParser.parseJsonObject(jSONObject);
        switch (loginParser.getCode()) {
            case 200:
                UserInfoDTO userInfo = PreferenceStore.getUserInfo(activity);
                if (userInfo != null) {
                    userInfo.setIm_username(loginParser.getUsername());
                    userInfo.setIm_pass(loginParser.getPassword());
                    try {
                        PreferenceStore.saveUserInfo(activity, userInfo);
                    } catch (IOException e) {
                        // A failed save is only logged, and the login still goes ahead.
                        e.printStackTrace();
                    }
                }
                activity.loginEaseMob(loginParser.getUsername(), loginParser.getPassword());
                return;
            // Any other code ends silently, with no login attempt.
            default:
                return;
        }
    }
}
