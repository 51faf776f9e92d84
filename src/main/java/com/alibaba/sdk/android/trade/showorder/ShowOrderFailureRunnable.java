/*
 * Reports a failed confirm-page lookup to the order callback. ShowOrderRunnable posts it as a UI
 * task.
 */
package com.alibaba.sdk.android.trade.showorder;

import com.alibaba.sdk.android.message.Message;
import com.alibaba.sdk.android.trace.AliSDKLogger;
import com.alibaba.sdk.android.trade.model.H5ConfirmPageUrlResp;

final class ShowOrderFailureRunnable implements Runnable {
	final ShowOrderRunnable showOrderRunnable;
	final H5ConfirmPageUrlResp confirmPageUrlResp;

	ShowOrderFailureRunnable(ShowOrderRunnable showOrderRunnable, H5ConfirmPageUrlResp confirmPageUrlResp) {
		this.showOrderRunnable = showOrderRunnable;
		this.confirmPageUrlResp = confirmPageUrlResp;
	}

	public final void run() {
		// The response's error code and message are folded into one message text under code 10008.
		// The callback then receives that code and text, not the raw response fields.
		Message message = Message.create(10008, " code " + confirmPageUrlResp.errorCode + " msg = " + confirmPageUrlResp.errorMsg);
		AliSDKLogger.log("trade", message);
		showOrderRunnable.callback.onFailure(message.code, message.message);
	}
}
