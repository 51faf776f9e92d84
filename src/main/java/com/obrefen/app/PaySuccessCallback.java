/*
 * Trade callback for a payment started through EventTicketClickListener. A successful payment
 * shows a toast on the activity reached through the owner's dialog; a failure code and message are
 * ignored.
 */
package com.obrefen.app;

import android.widget.Toast;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

class PaySuccessCallback implements TradeProcessCallback {
	final EventTicketClickListener owner;

	PaySuccessCallback(EventTicketClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onPaySuccess(TradeResult tradeResult) {
		Toast.makeText(owner.dialog.activity, "支付成功", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFailure(int code, String msg) {

	}
}
