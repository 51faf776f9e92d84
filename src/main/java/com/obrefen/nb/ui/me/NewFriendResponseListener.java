/*
 * Volley success listener that hides MyMessageActivity's loading bar, parses the reply into an
 * InviteInfoListResponse and tells the conversation fragment whether to show a new-friend entry.
 * onResponse only casts the raw object to JSONObject and forwards it.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.dtos.InviteInfoDTO;
import com.obrefen.nb.response.InviteInfoListResponse;

import java.util.List;

import org.json.JSONObject;

class NewFriendResponseListener implements Response.Listener {
    final MyMessageActivity activity;

    NewFriendResponseListener(MyMessageActivity myMessageActivity) {
        activity = myMessageActivity;
    }

    public void onResponse(Object jSONObject) {
        onNewFriendLoaded((JSONObject) jSONObject);
    }

    public void onNewFriendLoaded(JSONObject jSONObject) {
        activity.loadingBar.setVisibility(View.GONE);
        InviteInfoListResponse inviteInfoListResponse = new InviteInfoListResponse();
        inviteInfoListResponse.parseJsonObject(jSONObject);
        switch (inviteInfoListResponse.getCode()) {
            case 200:
                List invites = inviteInfoListResponse.getInvites();
                // With code 200 and at least one invite, the entry shows with the first invite's
                // ctime; a null or empty list hides it and passes an empty string.
                if (invites == null || invites.size() <= 0) {
                    activity.conversationFragment.setNewFriendView(false, "");
                    return;
                } else {
                    activity.conversationFragment.setNewFriendView(true, ((InviteInfoDTO) invites.get(0)).getCtime());
                    return;
                }
            // Any other code hides the entry the same way.
            default:
                activity.conversationFragment.setNewFriendView(false, "");
                return;
        }
    }
}
