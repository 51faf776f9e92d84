// Stand-in for Alibaba Baichuan trade (not served by any registry here): the failure half of its callbacks.
package com.alibaba.sdk.android.callback;

public interface FailureCallback {
	void onFailure(int code, String message);
}
