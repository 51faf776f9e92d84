/*
 * Queries the payment outcome of the hosting trade web view's orders in the background behind a
 * progress dialog, then reports that outcome back to the activity. asyncExecute passes the
 * activity's orderIds to the order helper. A result that lists paid or failed orders is handed
 * back as is. A null or order-less result is logged and reported as code 10009. The activity must
 * be a TradeWebViewActivity, because both reporting paths cast it.
 */
package com.alibaba.sdk.android.trade.orderresult;

import android.app.Activity;

import com.alibaba.sdk.android.message.Message;
import com.alibaba.sdk.android.task.TaskWithDialog;
import com.alibaba.sdk.android.trace.AliSDKLogger;
import com.alibaba.sdk.android.trade.impl.TradeGlobals;
import com.alibaba.sdk.android.trade.impl.TradeOrderHelper;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.ui.TradeWebViewActivity;
import com.alibaba.sdk.android.util.ResourceUtils;

public final class QueryOrderResultTask extends TaskWithDialog {
    public QueryOrderResultTask(Activity activity) {
        super(activity);
    }

    @Override
    protected final void onPreExecute() {
        this.dialogHelper.showProgressDialog(ResourceUtils.getString("com_taobao_tae_sdk_trade_confirm_progress_message"));
    }

    @Override
    protected final Object asyncExecute(Object[] params) {
        TradeWebViewActivity tradeWebViewActivity = (TradeWebViewActivity) activity;
        TradeResult data = TradeOrderHelper.queryOrderResult(tradeWebViewActivity.orderIds);

        // A non-null result whose success and failure lists are both null counts as empty, the
        // same as no result.
        if (data != null && (data.payFailedOrders != null || data.paySuccessOrders != null)) {
            TradeGlobals.logger.logi("BaichuanTLOG", "QueryOrderResultTask.asyncExecute()--pay success");
            tradeWebViewActivity.setResult(data);
        } else {
            Message message = Message.create(10009, "empty orders");
            TradeGlobals.logger.logi("BaichuanTLOG", new StringBuilder("QueryOrderResultTask.asyncExecute()--pay success but empty order： message:").append(message == null ? "null" : message.message).toString());
            AliSDKLogger.log("trade", message);
            tradeWebViewActivity.setResult(10009);
        }

        return null;
    }

    protected final void doFinally() {
        super.doFinally();
    }

    /**
     * Reports a failure with the same 10009 code used for an empty result, with the throwable's
     * message logged in place of "empty orders".
     */
    protected final void doWhenException(Throwable throwable) {
        AliSDKLogger.log("trade", Message.create(10009, throwable.getMessage()));
        ((TradeWebViewActivity) activity).setResult(10009);
    }
}
