// Stand-in for Alibaba Baichuan trade (not served by any registry here): an item to order.
package com.alibaba.sdk.android.trade.model;

public class OrderItem {
	public long itemId;
}
