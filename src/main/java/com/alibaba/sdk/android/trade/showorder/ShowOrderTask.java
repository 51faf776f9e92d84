/*
 * Wraps ShowOrderRunnable in an InitWaitTask under the name "api_showOrder". The one callback
 * given serves both for failures the task catches and for failures the runnable reports.
 */
package com.alibaba.sdk.android.trade.showorder;

import android.app.Activity;

import com.alibaba.sdk.android.message.Message;
import com.alibaba.sdk.android.task.InitWaitTask;
import com.alibaba.sdk.android.trace.AliSDKLogger;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.OrderItem;
import com.alibaba.sdk.android.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

public final class ShowOrderTask extends InitWaitTask {

	public ShowOrderTask(Activity activity, TradeProcessCallback failureCallback, List<OrderItem> orderItem, Serializable extData) {
		super(activity, failureCallback, new ShowOrderRunnable(orderItem, failureCallback, activity, extData), "api_showOrder");
	}

	@Override
	protected final void doWhenException(Throwable throwable) {
		// A thrown error becomes code 10008 with the throwable's message. It is logged together
		// with the throwable and then passed to the inherited failure callback.
		Message msg = Message.create(10008, throwable.getMessage());
		AliSDKLogger.log("trade", msg, throwable);
		CommonUtils.onFailure(failureCallback, msg.code, msg.message);
	}
}
