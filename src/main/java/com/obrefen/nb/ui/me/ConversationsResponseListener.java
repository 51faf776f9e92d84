/*
 * Processes the server's blacklist response for the message screen. On code 200 it appends the
 * returned entries to the activity's blackedList, clears the local chat conversation for every IM
 * username in that list, and refreshes the conversation fragment. Any other code leaves everything
 * unchanged.
 */
package com.obrefen.nb.ui.me;

import com.android.volley.Response;
import com.easemob.chat.EMChatManager;
import com.obrefen.nb.response.BlackedListResponse;

import org.json.JSONObject;

class ConversationsResponseListener implements Response.Listener {
    final MyMessageActivity activity;

    ConversationsResponseListener(MyMessageActivity myMessageActivity) {
        activity = myMessageActivity;
    }

    public void onResponse(Object jSONObject) {
        onConversationsLoaded((JSONObject) jSONObject);
    }

    public void onConversationsLoaded(JSONObject jSONObject) {
        BlackedListResponse blackedListResponse = new BlackedListResponse();
        blackedListResponse.parseJsonObject(jSONObject);
        switch (blackedListResponse.getCode()) {
            case 200:
                if (blackedListResponse.getBlacklist() != null && blackedListResponse.getBlacklist().size() > 0) {
                    activity.blackedList.addAll(blackedListResponse.getBlacklist());
                }
                // This check covers the whole accumulated list, so entries kept from earlier
                // responses are cleared again even when this response brings none.
                if (activity.blackedList.size() > 0) {
                    int i = 0;
                    while (i < activity.blackedList.size()) {
                        // A failure on one username is swallowed, so the loop still reaches the
                        // rest.
                        try {
                            EMChatManager.getInstance().clearConversation(activity.blackedList.get(i).getIm_username());
                        } catch (Exception e) {
                        }
                        i++;
                    }
                    // The fragment refreshes once, after all clears, and only when the list is
                    // non-empty.
                    activity.conversationFragment.refresh();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
