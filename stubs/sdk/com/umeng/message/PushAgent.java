// Stand-in for Umeng push (not served by any registry here): no server; enabling hands the register
// callback a device token made on this machine; messages reach the handlers only when a test hands one in.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {

	private static PushAgent instance;

	private final Context context;
	private boolean enabled;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler notificationClickHandler;
	private IUmengRegisterCallback registerCallback;
	private IUmengUnregisterCallback unregisterCallback;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void onAppStart() {
	}

	public void enable() {
		enabled = true;
		String token = UmengRegistrar.register(context);
		if (registerCallback != null) {
			registerCallback.onRegistered(token);
		}
	}

	public void disable() {
		if (enabled && unregisterCallback != null) {
			unregisterCallback.onUnregistered(UmengRegistrar.getRegistrationId(context));
		}
		enabled = false;
	}

	public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
	}

	public boolean addAlias(String alias, String type) throws Exception {
		return true;
	}

	public boolean removeAlias(String alias, String type) throws Exception {
		return true;
	}

	public void setNotificationPlaySound(int mode) {
	}

	/** For tests: a push message arrives, as the push service hands it in: a custom message
	 * (custom set, no extra type) to dealWithCustomMessage, else to getNotification. */
	public Object receiveForTests(UMessage msg) {
		if (msg.custom != null && !msg.extra.containsKey("type")) {
			messageHandler.dealWithCustomMessage(context, msg);
			return null;
		}
		return messageHandler.getNotification(context, msg);
	}

	/** For tests: the user taps the notification of this message (its custom action). */
	public void clickForTests(UMessage msg) {
		notificationClickHandler.dealWithCustomAction(context, msg);
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.notificationClickHandler = handler;
	}

	public void setRegisterCallback(IUmengRegisterCallback callback) {
		this.registerCallback = callback;
	}

	public void setUnregisterCallback(IUmengUnregisterCallback callback) {
		this.unregisterCallback = callback;
	}
}
