/*
 * Receives the outcome of the chat SDK login started by the message screen. It acts only while the
 * activity's connecting flag is still set, so a cancelled attempt is ignored.
 */
package com.obrefen.nb.ui.me;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

class ChatLoginCallback implements EMCallBack {
    final MyMessageActivity activity;

    ChatLoginCallback(MyMessageActivity myMessageActivity) {
        activity = myMessageActivity;
    }

    public void onError(int i, String str) {
        if (activity.connecting) {
            // The error is shown through a runnable posted to the UI thread, carrying the SDK's
            // message text.
            activity.runOnUiThread(new ChatErrorRunnable(this, str));
        }
    }

    public void onProgress(int i, String str) {
    }

    public void onSuccess() {
        if (activity.connecting) {
            try {
                EMChatManager.getInstance().loadAllConversations();
            } catch (Exception e) {
                e.printStackTrace();
                // If loading conversations throws, the method returns here without calling back
                // into the activity.
                return;
            }
            activity.onLoginFailed();
        }
    }
}
