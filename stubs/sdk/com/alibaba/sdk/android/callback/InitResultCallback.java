// Stand-in for Alibaba Baichuan trade (not served by any registry here): the init callback.
package com.alibaba.sdk.android.callback;

public interface InitResultCallback extends FailureCallback {
	void onSuccess();
}
