// Stand-in for Alibaba Baichuan trade (not served by any registry here): a failure code with its message.
package com.alibaba.sdk.android;

import java.util.Arrays;

public class ResultCode {

	public final int code;
	public final String message;

	private ResultCode(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public static ResultCode create(int code, Object... args) {
		return new ResultCode(code, args.length == 0 ? "code " + code : Arrays.toString(args));
	}
}
