// Stand-in for Easemob EaseUI (not served by any registry here): lists the logged-in user's conversations, latest first, with unread counts,
// under a "new friends" row that the app shows or hides (its addition to EaseUI); a tap on the row opens the app's list of new friends.
package com.easemob.easeui.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

public class EaseConversationListFragment extends Fragment {

	public interface EaseConversationListItemClickListener {
		void onListItemClicked(EMConversation conversation);
	}

	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private EaseConversationListItemClickListener itemClickListener;
	private ArrayAdapter<String> adapter;
	private TextView newFriendView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(inflater.getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		newFriendView = new TextView(inflater.getContext());
		newFriendView.setVisibility(View.GONE);
		newFriendView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent().setClassName(v.getContext(), "com.obrefen.nb.ui.me.NewFriendActivity"));
			}
		});
		root.addView(newFriendView);
		ListView listView = new ListView(inflater.getContext());
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Each row here is a single plain text line of user name, unread count and last message
		// text, whereas EaseUI's own list draws every row with an avatar, the time and an unread
		// badge.
		adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemClickListener != null) {
					itemClickListener.onListItemClicked(conversations.get(position));
				}
			}
		});
		refresh();
		return root;
	}

	/** Shows or hides the "new friends" row at the top, with the time of the latest invite (seconds, as the server gives it). */
	public void setNewFriendView(boolean show, String time) {
		if (newFriendView != null) {
			newFriendView.setText(show ? "新的朋友  " + DateFormat.format("MM-dd HH:mm", Long.parseLong(time) * 1000) : "");
			newFriendView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void refresh() {
		conversations.clear();
		conversations.addAll(EMChatManager.getInstance().getAllConversations().values());
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				long ta = a.getLastMessage() == null ? 0 : a.getLastMessage().getMsgTime();
				long tb = b.getLastMessage() == null ? 0 : b.getLastMessage().getMsgTime();
				return ta < tb ? 1 : (ta == tb ? 0 : -1);
			}
		});
		if (adapter == null) {
			return;
		}
		adapter.clear();
		for (EMConversation conversation : conversations) {
			EMMessage last = conversation.getLastMessage();
			String row = conversation.getUserName();
			if (conversation.getUnreadMsgCount() > 0) {
				row += " (" + conversation.getUnreadMsgCount() + ")";
			}
			if (last != null) {
				row += ": " + last.getText();
			}
			adapter.add(row);
		}
		adapter.notifyDataSetChanged();
	}
}
