/*
 * Loads all Easemob chat conversations and prints any exception. Even if the load fails, it then
 * posts OpenChatRunnable to the UI thread of the listener's activity.
 */
package com.obrefen.nb.ui.me;

import com.easemob.chat.EMChatManager;

class ChatConnectRunnable implements Runnable {
    final ConversationClickListener listener;

    ChatConnectRunnable(ConversationClickListener conversationClickListener) {
        listener = conversationClickListener;
    }

    public void run() {
        try {
            EMChatManager.getInstance().loadAllConversations();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.activity.runOnUiThread(new OpenChatRunnable(listener.activity));
    }
}
