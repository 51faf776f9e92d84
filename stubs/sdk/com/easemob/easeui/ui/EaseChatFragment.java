// Stand-in for Easemob EaseUI (not served by any registry here): shows the conversation with the user
// named in its arguments ("imname", or EaseConstant.EXTRA_USER_ID) and sends what is typed as a text
// message, letting its listener add the message's attributes first. The fields userinfo (the user
// logged in here), avatarUrl, nickname and to_uid (the other user, from "avatarUrl", "nickname",
// "EaseMobID") are this app's additions to EaseUI's fragment.
package com.easemob.easeui.ui;

import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;

/**
 * Builds a plain list, text box and button in code rather than inflating EaseUI's chat layout. Of
 * its listener it calls only onSetMessageAttributes and the two bubble-click methods, never
 * onEnterToChatDetails, onAvatarClick, onExtendMenuItemClick or onSetCustomChatRowProvider.
 */
public class EaseChatFragment extends Fragment {

	public interface EaseChatFragmentListener {
		void onSetMessageAttributes(EMMessage message);

		void onEnterToChatDetails();

		void onAvatarClick(String username);

		boolean onMessageBubbleClick(EMMessage message);

		void onMessageBubbleLongClick(EMMessage message);

		boolean onExtendMenuItemClick(int itemId, View view);

		EaseCustomChatRowProvider onSetCustomChatRowProvider();
	}

	protected String toChatUsername;
	protected UserInfoDTO userinfo;
	protected String avatarUrl;
	protected String nickname;
	protected String to_uid;
	protected EaseChatFragmentListener chatFragmentListener;
	protected ListView listView;
	protected EditText inputView;
	protected Button sendButton;

	private List<EMMessage> messages;
	private ArrayAdapter<String> adapter;

	private final EMEventListener newMessageListener = new EMEventListener() {
		@Override
		public void onEvent(EMNotifierEvent event) {
			Activity activity = getActivity();
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(inflater.getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(inflater.getContext());
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout inputBar = new LinearLayout(inflater.getContext());
		inputView = new EditText(inflater.getContext());
		inputBar.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		sendButton = new Button(inflater.getContext());
		sendButton.setText("发送");
		inputBar.addView(sendButton);
		root.addView(inputBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		toChatUsername = args.getString("imname");
		if (toChatUsername == null) {
			toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
		}
		avatarUrl = args.getString("avatarUrl");
		nickname = args.getString("nickname");
		to_uid = args.getString("EaseMobID");
		userinfo = PreferenceStore.getUserInfo(getActivity());
		if (userinfo == null) {
			userinfo = new UserInfoDTO();
		}
		setUpView();
	}

	protected void setUpView() {
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (chatFragmentListener != null) {
					chatFragmentListener.onMessageBubbleClick(messages.get(position));
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (chatFragmentListener != null) {
					chatFragmentListener.onMessageBubbleLongClick(messages.get(position));
				}
				return true;
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = inputView.getText().toString();
				if (text.length() > 0) {
					sendTextMessage(text);
					inputView.setText("");
				}
			}
		});
		refresh();
	}

	public void setChatFragmentListener(EaseChatFragmentListener listener) {
		this.chatFragmentListener = listener;
	}

	protected void sendTextMessage(String content) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		if (chatFragmentListener != null) {
			chatFragmentListener.onSetMessageAttributes(message);
		}
		EMChatManager.getInstance().sendMessage(message, null);
		refresh();
	}

	protected void refresh() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		if (conversation == null || adapter == null) {
			return;
		}
		conversation.markAllMessagesAsRead();
		messages = conversation.getAllMessages();
		adapter.clear();
		// Each row is one plain text line of sender and body, with no avatars, times or bubbles
		// such as EaseUI draws.
		for (EMMessage message : messages) {
			String who = message.direct() == EMMessage.Direct.SEND ? "我"
					: (nickname != null && nickname.length() > 0 ? nickname : message.getFrom());
			adapter.add(who + ": " + message.getText());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		EMChatManager.getInstance().registerEventListener(newMessageListener,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(newMessageListener);
	}

	public void onBackPressed() {
		getActivity().finish();
	}
}
