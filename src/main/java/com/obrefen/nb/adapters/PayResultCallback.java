/*
 * Receives the trade SDK's payment outcome for a BuyClickListener. On success it shows a short
 * "payment succeeded" toast on the adapter's activity; on failure it does nothing.
 */
package com.obrefen.nb.adapters;

import android.widget.Toast;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

class PayResultCallback implements TradeProcessCallback {
    final BuyClickListener clickListener;

    PayResultCallback(BuyClickListener clickListener) {
        this.clickListener= clickListener;
    }

    @Override
    public void onPaySuccess(TradeResult tradeResult) {
        Toast.makeText(clickListener.adapter.activity, "支付成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int i, String s) {
    }

}
