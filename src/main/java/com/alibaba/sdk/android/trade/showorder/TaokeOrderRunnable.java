/*
 * Runs the order flow for a single item with a taoke pid attached. The parameters are checked and
 * the item converted. The confirm page URL is fetched for a one-item list and then traced in one
 * of two ways chosen by configuration, before the page opens with the extra data. A failed lookup
 * is handed to TaokeOrderFailureRunnable on the UI task queue.
 */
package com.alibaba.sdk.android.trade.showorder;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.model.Result;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.impl.TaokeTracer;
import com.alibaba.sdk.android.trade.impl.TradeGlobals;
import com.alibaba.sdk.android.trade.impl.TradeOrderHelper;
import com.alibaba.sdk.android.trade.model.H5ConfirmPageUrlResp;
import com.alibaba.sdk.android.trade.model.InternalOrderItem;
import com.alibaba.sdk.android.trade.model.OrderItem;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

final class TaokeOrderRunnable implements Runnable {
	final TaokeParams params;
	final TradeProcessCallback callback;
	final OrderItem item;
	final String tag;
	final Activity activity;
	final java.io.Serializable serializable;

	TaokeOrderRunnable(TaokeParams taokeParams, TradeProcessCallback callback, OrderItem orderItem, String tag, Activity activity, java.io.Serializable serializable) {
		this.params = taokeParams;
		this.callback = callback;
		this.item = orderItem;
		this.tag = tag;
		this.activity = activity;
		this.serializable = serializable;
	}

	public final void run() {
		// The pid check runs before any item conversion, so missing params fail with code 14
		// without touching the item.
		if (params == null || TextUtils.isEmpty(params.pid)) {
			CommonUtils.onFailure(callback, ResultCode.create(14, new Object[]{"taokeParams, taokeParams.pid"}));
			return;
		}
		InternalOrderItem internalItem = TradeOrderHelper.toInternalOrderItem(item, callback);
		// The converter receives the callback too, so a null item ends the run with nothing more
		// reported here.
		if (internalItem == null) {
			return;
		}
		// getConfirmPageUrl takes a list, so the single item is wrapped in a list of capacity one.
		List<InternalOrderItem> internalOrders = new ArrayList<>(1);
		internalOrders.add(internalItem);
		H5ConfirmPageUrlResp confirmPageUrlResp = TradeOrderHelper.getConfirmPageUrl(internalOrders);

        if (confirmPageUrlResp.success) {
            // trace type 1 replaces the confirm page URL with the one returned by the tracer
            if (TradeGlobals.config.getIntValue("TAOKE_TRACE_TYPE", 2) == 1) {
                Result result = TaokeTracer.getTaokeUrl(Long.valueOf(internalItem.itemId), confirmPageUrlResp.confirmPageURL, params.pid, params.unionId);
                // The returned URL replaces the original only when the call succeeds and its data
                // is a non-empty string; otherwise the original confirm page URL is kept.
                if (result.isSuccess() && !TextUtils.isEmpty((CharSequence) result.data)) {
                    confirmPageUrlResp.confirmPageURL = (String) result.data;
                }
            } else {
                // In this branch the URL stays as it is. The tracer is given the full params and
                // the tag rather than only pid and unionId.
                TaokeTracer.INSTANCE.traceTaoke(Long.valueOf(internalItem.itemId), confirmPageUrlResp.confirmPageURL, params, tag);
            }

            // This runs after either tracing branch, so the page opens with whichever URL remains
            // in the response.
            TradeOrderHelper.showConfirmPage(activity, callback, confirmPageUrlResp.confirmPageURL, this.serializable);
        } else {
            TradeGlobals.taskExecutor.postUITask(new TaokeOrderFailureRunnable(this, confirmPageUrlResp));
        }
    }
}
