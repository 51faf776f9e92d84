/*
 * String constants that name the intent types and extra keys of a push callback broadcast, for the
 * code that builds that broadcast and the code that reads it.
 */
package com.obrefen.app;

/**
 * 友盟推送回调广播（callback_receiver_action）里的 intent 类型和取值键
 */
public class UmengConstants {

	public static final String INTENT_TYPE_ON_MESSAGE = "on_message";

	public static final String INTENT_ON_MESSAGE_VALUE = "on_message_value";

	public static final String INTENT_TYPE_REGISTRATION = "registration";

	public static final String INTENT_REGISTRATION_VALUE = "registration_value";
}
