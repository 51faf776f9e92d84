/*
 * Broadcast receiver for message acknowledgements. It looks up the conversation named by the
 * "from" extra and marks the message with the "msgid" extra as acked.
 */
package com.obrefen.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

class MessageAckReceiver extends BroadcastReceiver {
		final MainActivity activity;

		MessageAckReceiver(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// For an ordered broadcast, this stops receivers of lower priority from getting it.
			abortBroadcast();
			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");
			// 获取此会话的所有消息
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(from);
			// An unknown conversation or an unknown message id is ignored without error.
			if (conversation != null) {
				// 更新此消息的已读状态
				EMMessage msg = conversation.getMessage(msgid);
				if (msg != null) {
					msg.isAcked = true;
				}
			}
		}
	}
