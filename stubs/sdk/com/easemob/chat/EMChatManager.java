// Stand-in for Easemob chat (not served by any registry here): a small in-memory chat service in this process.
// Accounts live in com.easemob.server.EMAccountStore (made there by createAccountOnServer and by the app
// server's replacement); login checks the password; a text message sent to a user lands in both users'
// conversations (unread on the receiving side), and when it reaches the user logged in here, the
// registered event listeners are told.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;
import com.easemob.server.EMAccountStore;

/**
 * Keeps accounts in EMAccountStore and every user's conversations in this process's memory only,
 * so nothing outlives the process and no network is used, unlike the real SDK, which talks to the
 * Easemob server.
 */
public class EMChatManager {

	public static final int USER_ALREADY_EXIST = 203;
	public static final int USER_NOT_FOUND = 204;
	public static final int INVALID_PASSWORD_USERNAME = 202;
	public static final int NOT_LOGGED_IN = 201;

	private static final EMChatManager INSTANCE = new EMChatManager();

	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			throw new EaseMobException(INVALID_PASSWORD_USERNAME, "username or password is empty");
		}
		if (!EMAccountStore.create(username, password)) {
			throw new EaseMobException(USER_ALREADY_EXIST, "user already exists");
		}
	}

	/**
	 * The password check and the callback both happen on the caller's thread before this returns,
	 * unlike the real SDK, where login runs asynchronously against the server.
	 */
	public void login(String username, String password, EMCallBack callback) {
		int code = 0;
		String error = null;
		synchronized (this) {
			String stored = EMAccountStore.password(username);
			if (stored == null) {
				code = USER_NOT_FOUND;
				error = "user not found";
			} else if (!stored.equals(password)) {
				code = INVALID_PASSWORD_USERNAME;
				error = "invalid password";
			} else {
				currentUser = username;
			}
		}
		if (callback != null) {
			if (error == null) {
				callback.onSuccess();
			} else {
				callback.onError(code, error);
			}
		}
	}

	public synchronized void logout() {
		currentUser = null;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/**
	 * Does nothing here because conversations already live in memory, whereas the real SDK loads
	 * them from its local database.
	 */
	public void loadAllConversations() {
	}

	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		listeners.put(listener, Arrays.asList(events));
	}

	public synchronized void registerEventListener(EMEventListener listener) {
		listeners.put(listener, Arrays.asList(EMNotifierEvent.Event.values()));
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		listeners.remove(listener);
	}

	public String getDeliveryAckMessageBroadcastAction() {
		return "easemob.deliveryackmsg";
	}

	private EMConversation conversation(String owner, String userName) {
		Map<String, EMConversation> own = conversations.get(owner);
		if (own == null) {
			own = new LinkedHashMap<String, EMConversation>();
			conversations.put(owner, own);
		}
		EMConversation conversation = own.get(userName);
		if (conversation == null) {
			conversation = new EMConversation(userName);
			own.put(userName, conversation);
		}
		return conversation;
	}

	/** The logged-in user's conversation with this user (made empty if there was none). */
	public synchronized EMConversation getConversation(String userName) {
		if (currentUser == null || userName == null) {
			return null;
		}
		return conversation(currentUser, userName);
	}

	/** The logged-in user's conversations that hold messages, by the other user's name. */
	public synchronized Map<String, EMConversation> getAllConversations() {
		Map<String, EMConversation> all = new LinkedHashMap<String, EMConversation>();
		Map<String, EMConversation> own = currentUser == null ? null : conversations.get(currentUser);
		if (own != null) {
			for (EMConversation conversation : own.values()) {
				if (conversation.getMsgCount() > 0) {
					all.put(conversation.getUserName(), conversation);
				}
			}
		}
		return all;
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMConversation conversation : getAllConversations().values()) {
			EMMessage message = conversation.getMessage(msgId);
			if (message != null) {
				return message;
			}
		}
		return null;
	}

	public synchronized boolean clearConversation(String userName) {
		Map<String, EMConversation> own = currentUser == null ? null : conversations.get(currentUser);
		EMConversation conversation = own == null ? null : own.get(userName);
		if (conversation == null) {
			return false;
		}
		conversation.clear();
		return true;
	}

	/** Sends a text message from its sender (the logged-in user unless set) to its receiver. */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		// Delivery is finished within this call and the callback runs on the calling thread,
		// unlike the real SDK, which sends over the network asynchronously.
		EMMessage received;
		List<EMEventListener> toTell = new ArrayList<EMEventListener>();
		synchronized (this) {
			if (message.from == null) {
				message.from = currentUser;
			}
			if (message.from == null || EMAccountStore.password(message.to) == null) {
				if (callback != null) {
					callback.onError(message.from == null ? NOT_LOGGED_IN : USER_NOT_FOUND,
							message.from == null ? "not logged in" : "user not found");
				}
				return;
			}
			message.direct = EMMessage.Direct.SEND;
			conversation(message.from, message.to).addMessage(message, false);
			received = message.copy(EMMessage.Direct.RECEIVE);
			conversation(message.to, message.from).addMessage(received, true);
			message.isDelivered = true;
			if (message.to.equals(currentUser)) {
				for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
					if (entry.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
						toTell.add(entry.getKey());
					}
				}
			}
		}
		if (callback != null) {
			callback.onSuccess();
		}
		for (EMEventListener listener : toTell) {
			listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, received));
		}
	}
}
