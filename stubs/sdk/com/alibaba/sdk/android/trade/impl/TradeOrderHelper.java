// Stand-in for Alibaba Baichuan trade (not served by any registry here): there is no Taobao to pay, so every
// order and page answers unpaid (the callback's onFailure), unless a test set AlibabaSDK paid.
package com.alibaba.sdk.android.trade.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.H5ConfirmPageUrlResp;
import com.alibaba.sdk.android.trade.model.InternalOrderItem;
import com.alibaba.sdk.android.trade.model.OrderItem;
import com.alibaba.sdk.android.trade.model.TradeResult;

public class TradeOrderHelper {

	public static final int NOT_PAID = 10005;

	/** Answers a buy, order or pay call on the main thread: unpaid unless a test set it paid. */
	public static void answer(final TradeProcessCallback callback, final List<Long> orderIds) {
		if (callback == null) {
			return;
		}
		final boolean paid = AlibabaSDK.isPaidForTests();
		TradeGlobals.taskExecutor.postUITask(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					callback.onPaySuccess(queryOrderResult(orderIds));
				} else {
					callback.onFailure(NOT_PAID, "not paid");
				}
			}
		});
	}

	public static TradeResult queryOrderResult(List<Long> orderIds) {
		TradeResult result = new TradeResult();
		List<Long> orders = orderIds == null ? new ArrayList<Long>() : new ArrayList<Long>(orderIds);
		if (AlibabaSDK.isPaidForTests()) {
			result.paySuccessOrders = orders;
		} else {
			result.payFailedOrders = orders;
		}
		return result;
	}

	public static void showPage(Activity activity, TradeProcessCallback callback, String url) {
		answer(callback, new ArrayList<Long>());
	}

	public static List<InternalOrderItem> toInternalOrderItems(List orderItems, TradeProcessCallback callback) {
		List<InternalOrderItem> items = new ArrayList<InternalOrderItem>();
		for (Object orderItem : orderItems) {
			items.add(toInternalOrderItem((OrderItem) orderItem, callback));
		}
		return items;
	}

	public static InternalOrderItem toInternalOrderItem(OrderItem orderItem, TradeProcessCallback callback) {
		InternalOrderItem item = new InternalOrderItem();
		item.itemId = orderItem.itemId;
		return item;
	}

	public static H5ConfirmPageUrlResp getConfirmPageUrl(List<InternalOrderItem> items) {
		H5ConfirmPageUrlResp resp = new H5ConfirmPageUrlResp();
		StringBuilder ids = new StringBuilder();
		for (InternalOrderItem item : items) {
			ids.append(ids.length() == 0 ? "" : ",").append(item.itemId);
		}
		resp.success = true;
		resp.confirmPageURL = "https://h5.m.taobao.com/cart/order.html?itemIds=" + ids;
		return resp;
	}

	public static void showConfirmPage(Activity activity, TradeProcessCallback callback, String url,
			Serializable extData) {
		answer(callback, new ArrayList<Long>());
	}
}
