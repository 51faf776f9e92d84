/*
 * Opens the e-ticket detail page for one order once the task framework runs this runnable. The
 * page URL comes from inserting the order id into the global format string.
 */
package com.alibaba.sdk.android.trade.promotion;

import android.app.Activity;

import com.alibaba.sdk.android.task.AbsRunnable;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.impl.TradeGlobals;
import com.alibaba.sdk.android.trade.impl.TradeOrderHelper;

final class ShowETicketDetailRunnable extends AbsRunnable {
	final PromotionServiceImpl promotionService;
	final Activity activity;
	final TradeProcessCallback tradeProcessCallback;
	final long orderId;

	ShowETicketDetailRunnable(PromotionServiceImpl promotion, Activity activity, TradeProcessCallback tradeProcessCallback, long orderId) {
		super();
		this.promotionService = promotion;
		this.activity = activity;
		this.tradeProcessCallback = tradeProcessCallback;
		this.orderId = orderId;
	}

	public final void runWithoutException() {
		// The format receives the order id boxed as a Long, so its placeholder must accept a Long.
		// The callback goes on to showPage along with the URL.
		TradeOrderHelper.showPage(activity, tradeProcessCallback, String.format(TradeGlobals.eTicketDetailUrlFormat, new Object[]{Long.valueOf(orderId)}));
	}
}
