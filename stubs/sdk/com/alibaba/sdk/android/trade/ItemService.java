// Stand-in for Alibaba Baichuan trade (not served by any registry here): item pages and buying answer unpaid
// (the callback's onFailure) unless a test set it paid.
package com.alibaba.sdk.android.trade;

import java.util.Collections;
import java.util.Map;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.impl.TradeOrderHelper;
import com.alibaba.sdk.android.trade.model.TaeWebViewUiSettings;
import com.alibaba.sdk.android.trade.model.TaokeParams;

public class ItemService {

	public void showTaokeItemDetailByItemId(Activity activity, TradeProcessCallback callback,
			TaeWebViewUiSettings uiSettings, long itemId, int itemType, Map<String, String> exParams,
			TaokeParams taokeParams) {
		TradeOrderHelper.answer(callback, Collections.singletonList(Long.valueOf(itemId)));
	}

	public void showPage(Activity activity, TradeProcessCallback callback, TaeWebViewUiSettings uiSettings,
			String url) {
		TradeOrderHelper.showPage(activity, callback, url);
	}
}
