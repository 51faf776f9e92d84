// Stand-in for Alibaba Baichuan trade (not served by any registry here): tells the Taoke order's callback
// that its confirm page could not be had, as ShowOrderFailureRunnable does for plain orders.
package com.alibaba.sdk.android.trade.showorder;

import com.alibaba.sdk.android.message.Message;
import com.alibaba.sdk.android.trace.AliSDKLogger;
import com.alibaba.sdk.android.trade.model.H5ConfirmPageUrlResp;

final class TaokeOrderFailureRunnable implements Runnable {
	final TaokeOrderRunnable taokeOrderRunnable;
	final H5ConfirmPageUrlResp confirmPageUrlResp;

	TaokeOrderFailureRunnable(TaokeOrderRunnable taokeOrderRunnable, H5ConfirmPageUrlResp confirmPageUrlResp) {
		this.taokeOrderRunnable = taokeOrderRunnable;
		this.confirmPageUrlResp = confirmPageUrlResp;
	}

	public final void run() {
		Message message = Message.create(10008, " code " + confirmPageUrlResp.errorCode + " msg = " + confirmPageUrlResp.errorMsg);
		AliSDKLogger.log("trade", message);
		taokeOrderRunnable.callback.onFailure(message.code, message.message);
	}
}
