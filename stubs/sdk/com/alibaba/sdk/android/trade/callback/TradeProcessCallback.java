// Stand-in for Alibaba Baichuan trade (not served by any registry here): the trade callback.
package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.callback.FailureCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

public interface TradeProcessCallback extends FailureCallback {
	void onPaySuccess(TradeResult tradeResult);
}
