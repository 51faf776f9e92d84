// Stand-in for Alibaba Baichuan trade (not served by any registry here): a coded message.
package com.alibaba.sdk.android.message;

public class Message {

	public int code;
	public String message;

	public static Message create(int code, String message) {
		Message result = new Message();
		result.code = code;
		result.message = message;
		return result;
	}
}
