// Stand-in for Alibaba Baichuan trade (not served by any registry here): the promotion service.
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.callback.FailureCallback;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;

public interface PromotionService {
	void showPromotions(Activity activity, String type, String param, FailureCallback failureCallback);

	void showETicketDetail(Activity activity, long orderId, TradeProcessCallback callback);
}
