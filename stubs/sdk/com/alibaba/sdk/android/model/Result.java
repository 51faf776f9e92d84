// Stand-in for Alibaba Baichuan trade (not served by any registry here): a result with its data.
package com.alibaba.sdk.android.model;

public class Result {

	public int code;
	public Object data;

	public Result(int code, Object data) {
		this.code = code;
		this.data = data;
	}

	public boolean isSuccess() {
		return code == 100;
	}
}
