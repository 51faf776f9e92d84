/*
 * Broadcast receiver for the chat screen that marks a sent message as delivered: it reads the
 * msgid and from extras, looks up the conversation with that user in the EaseMob chat manager, and
 * sets the matching message's isDelivered flag.
 */
package com.obrefen.nb.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.obrefen.nb.utils.YUILogUtil;

class DeliveryAckReceiver extends BroadcastReceiver {

    final ChatActivity activity;

    DeliveryAckReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This stops an ordered broadcast from reaching lower-priority receivers.
        abortBroadcast();
        YUILogUtil.error("deliveryAckMessageReceiver--------------","xx");
        String msgid = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        EMConversation conversation = EMChatManager.getInstance().getConversation(from);
        // A missing conversation or a missing message leaves everything unchanged.
        if (conversation != null) {
            // 把message设为已送达
            EMMessage msg = conversation.getMessage(msgid);
            if (msg != null) {
                msg.isDelivered = true;
            }
        }
    }
}
