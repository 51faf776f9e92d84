/*
 * Opens the promotion URL that showPromotions built. The builder already holds the sn or itid
 * parameter by the time this runs.
 */
package com.alibaba.sdk.android.trade.promotion;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.sdk.android.task.AbsRunnable;
import com.alibaba.sdk.android.trade.impl.TradeOrderHelper;

final class ShowPromotionsRunnable extends AbsRunnable {
	final PromotionServiceImpl promotionService;
	final Activity activity;
	final Uri.Builder builder;

	ShowPromotionsRunnable(PromotionServiceImpl promotion, Activity activity, Uri.Builder builder) {
		super();
		this.promotionService = promotion;
		this.activity = activity;
		this.builder = builder;
	}

	public final void runWithoutException() {
		// No callback is passed here, matching the null callback given to the wait task.
		TradeOrderHelper.showPage(activity, null, builder.toString());
	}
}
