/*
 * Carries out the order flow for a list of items. It converts the items, asks for the confirm page
 * URL, and then either opens the page with the extra data or posts a ShowOrderFailureRunnable to
 * the UI thread.
 */
package com.alibaba.sdk.android.trade.showorder;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.impl.TradeGlobals;
import com.alibaba.sdk.android.trade.impl.TradeOrderHelper;
import com.alibaba.sdk.android.trade.model.H5ConfirmPageUrlResp;
import com.alibaba.sdk.android.trade.model.InternalOrderItem;

import java.util.List;

final class ShowOrderRunnable implements Runnable {
	final List orderItem;
	final TradeProcessCallback callback;
	final Activity activity;
	final java.io.Serializable serializable;

	ShowOrderRunnable(List orderItem, TradeProcessCallback callback, Activity activity, java.io.Serializable serializable) {
		this.orderItem = orderItem;
		this.callback = callback;
		this.activity = activity;
		this.serializable = serializable;
	}

	public final void run() {
		List<InternalOrderItem> internalOrders = TradeOrderHelper.toInternalOrderItems(orderItem, callback);

		// The converter is also given the callback, so a null result simply ends the run here with
		// nothing further reported from this method.
		if (internalOrders == null) {
			return;
		}
		H5ConfirmPageUrlResp confirmPageUrlResp = TradeOrderHelper.getConfirmPageUrl(internalOrders);

		// Only a successful response carries a usable confirmPageURL. Any other response goes to
		// the UI-thread failure path with its error fields.
		if (confirmPageUrlResp.success) {
			TradeOrderHelper.showConfirmPage(activity, callback, confirmPageUrlResp.confirmPageURL, serializable);
			return;
		}

		TradeGlobals.taskExecutor.postUITask(new ShowOrderFailureRunnable(this, confirmPageUrlResp));
	}
}
