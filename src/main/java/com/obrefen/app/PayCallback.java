/*
 * Receives the trade SDK's payment result for the product screen. A success shows a short toast,
 * while the failure code and message are ignored.
 */
package com.obrefen.app;

import android.widget.Toast;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

class PayCallback implements TradeProcessCallback {

	final ProductActivity activity;
	
	PayCallback(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPaySuccess(TradeResult result) {
		Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int code, String o) {
	}
	
}
