// Stand-in for Alibaba Baichuan trade (not served by any registry here): a Runnable that logs what it throws.
package com.alibaba.sdk.android.task;

import com.alibaba.sdk.android.message.Message;
import com.alibaba.sdk.android.trace.AliSDKLogger;

public abstract class AbsRunnable implements Runnable {

	public abstract void runWithoutException();

	@Override
	public void run() {
		try {
			runWithoutException();
		} catch (Throwable t) {
			AliSDKLogger.log("kernel", Message.create(10010, t.getMessage()), t);
		}
	}
}
