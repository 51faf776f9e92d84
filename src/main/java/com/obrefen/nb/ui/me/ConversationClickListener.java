/*
 * Handles a tap on a conversation in the list. It records the chosen user name and conversation on
 * the activity. If the SDK reports a login, it shows a connecting dialog and starts a background
 * thread; otherwise it starts the IM login.
 */
package com.obrefen.nb.ui.me;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.obrefen.app.R;

class ConversationClickListener implements EaseConversationListFragment.EaseConversationListItemClickListener {
    final MyMessageActivity activity;

    ConversationClickListener(MyMessageActivity myMessageActivity) {
        activity = myMessageActivity;
    }

    public void onListItemClicked(EMConversation eMConversation) {
        // These fields are set before either branch runs; OpenChatRunnable later reads
        // activity.conversation to build the chat Intent.
        activity.targetUsername = eMConversation.getUserName();
        activity.conversation = eMConversation;
        if (EMChat.getInstance().isLoggedIn()) {
            activity.loginDialog = activity.getLoginDialog();
            activity.loginDialog.setMessage(activity.getResources().getString(R.string.is_cononecting));
            activity.loginDialog.show();
            new Thread(new ChatConnectRunnable(this)).start();
            return;
        }
        activity.loginIm();
    }
}
