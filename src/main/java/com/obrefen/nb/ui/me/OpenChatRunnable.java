/*
 * Opens a chat for the conversation chosen on the message screen. It dismisses the login dialog
 * unless the activity is finishing. It then picks attribute keys based on who sent the last
 * message and starts the chat screen with the user name and those attribute values.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;

class OpenChatRunnable implements Runnable {
    final MyMessageActivity activity;

    OpenChatRunnable(MyMessageActivity myMessageActivity) {
        activity = myMessageActivity;
    }

    public void run() {
        if (!activity.isFinishing()) {
            activity.loginDialog.dismiss();
        }
        // With no conversation selected, only the dialog is dismissed.
        if (activity.conversation != null) {
            String str;
            String str2;
            String str3;
            // When the last message came from the current user, nickname, avatar and ID are read
            // from the keys ending in Other; otherwise the plain keys are used. Either way the
            // values go to the chat screen under the plain extra names.
            if (activity.conversation.getLastMessage().getFrom().equals(activity.userInfo.getIm_username())) {
                str = "nicknameOther";
                str2 = "avatarUrlOther";
                str3 = "EaseMobIDOther";
            } else {
                str = "nickname";
                str2 = "avatarUrl";
                str3 = "EaseMobID";
            }
            // A missing attribute defaults to an empty string rather than null.
            String stringAttribute = activity.conversation.getLastMessage().getStringAttribute(str, "");
            String stringAttribute2 = activity.conversation.getLastMessage().getStringAttribute(str2, "");
            String stringAttribute3 = activity.conversation.getLastMessage().getStringAttribute(str3, "");
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("imname", activity.conversation.getUserName());
            intent.putExtra("avatarUrl", stringAttribute2);
            intent.putExtra("nickname", stringAttribute);
            intent.putExtra("EaseMobID", stringAttribute3);
            // Request code 5555 identifies the result of this launch when the chat screen returns.
            activity.startActivityForResult(intent, 5555);
        }
    }
}
