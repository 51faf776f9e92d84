// Stand-in for Alibaba Baichuan trade (not served by any registry here): the orders paid and not paid.
package com.alibaba.sdk.android.trade.model;

import java.util.List;

public class TradeResult {
	public List<Long> paySuccessOrders;
	public List<Long> payFailedOrders;
}
