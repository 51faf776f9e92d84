// Stand-in for Alibaba Baichuan trade (not served by any registry here): the trade page; it keeps the result
// its order query hands it.
package com.alibaba.sdk.android.trade.ui;

import java.util.List;

import android.app.Activity;

import com.alibaba.sdk.android.trade.model.TradeResult;

public class TradeWebViewActivity extends Activity {

	public List<Long> orderIds;
	public TradeResult tradeResult;

	public void setResult(TradeResult result) {
		this.tradeResult = result;
	}
}
