/*
 * Hosts the chat screen for one conversation partner, whose name comes from the "imname" extra. On
 * first creation it adds a ChatFragment with the launch extras to the container; otherwise it
 * reuses the one the fragment manager restored. It also registers a delivery-ack receiver with
 * priority 5 for the chat manager's broadcast action. The static instance field points at the live
 * activity between onCreate and onDestroy. A new intent for a different "userId" finishes this
 * screen and starts a fresh one, and back presses are handed to the fragment.
 */
package com.obrefen.nb.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseChatFragment;
import com.obrefen.app.AppState;
import com.obrefen.app.R;
import com.obrefen.nb.utils.YUILogUtil;

public class ChatActivity extends EaseBaseActivity {

	private EaseChatFragment chatFragment;
	private NewMessageReceiver messageReceiver;
	public static ChatActivity instance;
	private BroadcastReceiver deliveryAckReceiver = new DeliveryAckReceiver(this);
	String chatUserName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		instance = this;

		chatUserName = getIntent().getStringExtra("imname");

		// After recreation the fragment manager has already re-added the fragment, so adding
		// another would stack two chat fragments in the container.
		chatFragment = (EaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		if (chatFragment == null) {
			chatFragment = new ChatFragment();
			Intent intent = getIntent();
			chatFragment.setArguments(intent.getExtras());
			FragmentManager supportFragMan = getSupportFragmentManager();
			FragmentTransaction fragTransaction =
					supportFragMan.beginTransaction();
			Fragment fragment = chatFragment;
			fragTransaction.add(R.id.container, fragment);
			fragTransaction.commit();
		}

		IntentFilter deliveryAckMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
		deliveryAckMessageIntentFilter.setPriority(5);
		registerReceiver(deliveryAckReceiver, deliveryAckMessageIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		// Clears the shared AppState.pendingLogin flag each time this chat screen is destroyed.
		AppState.pendingLogin = false;

		// Both unregister calls share one try, so an exception from the first skips the second and
		// the null assignment; errors are swallowed so destroy still finishes.
		try {
			unregisterReceiver(deliveryAckReceiver);
			unregisterReceiver(messageReceiver);
			messageReceiver = null;
		} catch (Exception e) {

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String username = intent.getStringExtra("userId");
		// Compares the stored "imname" value with the new intent's "userId" extra; the same
		// partner keeps this activity, while a different one replaces it.
		if (chatUserName.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}


	@Override
	public void onBackPressed() {
		// Back is fully delegated, so the fragment decides whether the activity finishes.
		chatFragment.onBackPressed();
	}

	public String getChatUserName(){
		return chatUserName;
	}

	/**
	 * Ordered-broadcast receiver: it aborts the broadcast so lower-priority receivers don't get
	 * it, then clears the sender's conversation when the message has a true remove_conversation
	 * attribute.
	 */
	private class NewMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();
			String msgId = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			YUILogUtil.error("newMessageChatAc-----------------------", message.getUserName());
			EMConversation conversation = EMChatManager.getInstance().getConversation(from);
			// 如果是群聊消息，获取到group id
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				from = message.getTo();
			}
			if (from.equals(from)) {
				if (message.getBooleanAttribute("remove_conversation", false)) {
					YUILogUtil.error("newMessageDelete-----------------------", message.getUserName());
					EMChatManager.getInstance().clearConversation(message.getUserName());
				}
			}
		}

	}
}
