// Stand-in for Alibaba Baichuan trade (not served by any registry here): an order item as the trade code keeps it.
package com.alibaba.sdk.android.trade.model;

public class InternalOrderItem {
	public long itemId;
}
