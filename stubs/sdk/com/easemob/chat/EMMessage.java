// Stand-in for Easemob chat (not served by any registry here): a small in-memory chat service in this process.
// A text message; each side of a chat holds its own copy (same id).
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public boolean isAcked;
	public boolean isDelivered;

	String msgId;
	String from;
	String to;
	String text;
	long msgTime;
	Direct direct = Direct.SEND;
	final Map<String, String> attributes = new HashMap<String, String>();

	public static EMMessage createTxtSendMessage(String content, String to) {
		EMMessage message = new EMMessage();
		message.msgId = UUID.randomUUID().toString();
		message.text = content;
		message.to = to;
		message.from = EMChatManager.getInstance().getCurrentUser();
		message.msgTime = System.currentTimeMillis();
		return message;
	}

	EMMessage copy(Direct direct) {
		EMMessage message = new EMMessage();
		message.msgId = msgId;
		message.from = from;
		message.to = to;
		message.text = text;
		message.msgTime = msgTime;
		message.direct = direct;
		message.attributes.putAll(attributes);
		return message;
	}

	public ChatType getChatType() {
		return ChatType.Chat;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Direct direct() {
		return direct;
	}

	/** The other side of the conversation this copy belongs to. */
	public String getUserName() {
		return direct == Direct.SEND ? to : from;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		return value != null ? value : defaultValue;
	}

	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		String value = attributes.get(key);
		return value != null ? Boolean.parseBoolean(value) : defaultValue;
	}
}
