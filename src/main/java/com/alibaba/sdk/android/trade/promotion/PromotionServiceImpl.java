/*
 * Opens the promotion and e-ticket pages for the caller. showPromotions checks its input and, for
 * each bad input, reports it through the failure callback. For good input it adds one query
 * parameter to the promotion URL. Both public methods log the call and then start a
 * ShowPromotionsRunnable or ShowETicketDetailRunnable through CommonUtils.startInitWaitTask. That
 * runnable opens the page. activity must be non-null, because the log line calls toString on it.
 */
package com.alibaba.sdk.android.trade.promotion;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.callback.FailureCallback;
import com.alibaba.sdk.android.trade.PromotionService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.impl.TradeGlobals;
import com.alibaba.sdk.android.util.CommonUtils;

public final class PromotionServiceImpl implements PromotionService {
	public final void showPromotions(final Activity activity, String type, String param, FailureCallback failureCallback) {
		TradeGlobals.logger.logi("BaichuanTLOG", new StringBuilder("PromotionServiceImpl.showPromotions(): type:").append(type).append(" param:").append(param).append(" activity:").append(activity.toString()).toString());
		final Uri.Builder builder;

		builder = Uri.parse(TradeGlobals.promotionUrl).buildUpon();
		// Both values must be non-empty or the flow skips to the final failure, code 14 naming
		// "type, param". For example, type "shop" with param "123" appends sn=123 to the promotion
		// URL.
		if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(param)) {
			if ("shop".equals(type)) {
				builder.appendQueryParameter("sn", param);
			} else {
				if (!"auction".equals(type)) {
					CommonUtils.onFailure(failureCallback, ResultCode.create(14, new Object[]{"type must be shop or auction"}));
					return;
				}

				// An auction param goes through the item-id parser first, and a null result is
				// reported as code 651. So the itid parameter only ever carries a parsed numeric
				// id.
				Long itemId = TradeGlobals.itemIdParser.analyzeItemId(param);
				if (itemId == null) {
					CommonUtils.onFailure(failureCallback, ResultCode.create(651, new Object[0]));
					return;
				}
				builder.appendQueryParameter("itid", itemId.toString());
			}

			// A null failure callback goes to the wait task here, unlike showETicketDetail, which
			// passes its callback on.
			CommonUtils.startInitWaitTask(activity, null, new ShowPromotionsRunnable(this, activity, builder), "api_showPromotions");
			return;
		}

		CommonUtils.onFailure(failureCallback, ResultCode.create(14, new Object[]{"type, param"}));
	}

	public final void showETicketDetail(final Activity activity, final long orderId, final TradeProcessCallback callback) {
		TradeGlobals.logger.logi("BaichuanTLOG", new StringBuilder("PromotionServiceImpl.showETicketDetail(): orderId:").append(orderId).append(" activity:").append(activity.toString()).toString());
		CommonUtils.startInitWaitTask(activity, callback, new ShowETicketDetailRunnable(this, activity, callback, orderId), "api_showETicketDetail");
	}
}
