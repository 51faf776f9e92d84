/*
 * Reacts to the order submission reply on the screen that sent it. First the screen's progress
 * dialog is closed, found by the activity's type in progressDialogOf. Then the reply is parsed as
 * a StatusResponse: code 200 with a non-empty data string starts the payment screen, and any other
 * code shows the server message.
 */
package com.obrefen.nb.ui.post;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.StatusResponse;
import com.obrefen.nb.utils.YUILogUtil;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;

/**
 * 提交订单的回调（PayActivity、SelfOrderActivity）：取得charge后交给Ping++的PaymentActivity支付，
 * 支付结果在onActivityResult(1)中读取
 */
class OrderResponseListener implements Response.Listener<JSONObject> {

	/**
	 * The field is stored as Activity so that both constructors share it; progressDialogOf
	 * recovers the concrete type.
	 */
	final Activity activity;

	OrderResponseListener(PayActivity activity) {
		this.activity = activity;
	}

	OrderResponseListener(SelfOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * 下单页面的进度框（OrderActivity、SelfOrderActivity的progressDialog，PayActivity的submitDialog）
	 */
	static ProgressDialog progressDialogOf(Activity activity) {
		// Any other activity type yields null, and onResponse then skips closing a dialog.
		if (activity instanceof OrderActivity) {
			return ((OrderActivity) activity).progressDialog;
		} else if (activity instanceof PayActivity) {
			return ((PayActivity) activity).submitDialog;
		} else if (activity instanceof SelfOrderActivity) {
			return ((SelfOrderActivity) activity).progressDialog;
		}
		return null;
	}

	@Override
	public void onResponse(JSONObject response) {
		ProgressDialog progressDialog = progressDialogOf(activity);
		// isShowing keeps cancel from running on a dialog that was never shown or is already
		// closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		StatusResponse result = new StatusResponse();
		result.parseJsonObject(response);
		switch (result.getCode()) {
		case 200:
			String charge = result.getData();
			// A 200 reply with null or empty data stops at a toast and does not open the payment
			// screen.
			if (charge == null || charge.equals("")) {
				Toast.makeText(activity, "请求出错,URL无法获取charge", Toast.LENGTH_SHORT).show();
				break;
			}
			YUILogUtil.error("charge-------------------------", charge);
			Intent intent = new Intent(activity, PaymentActivity.class);
			intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
			// The request code 1 must equal the one the calling screen checks in onActivityResult
			// to read pay_result.
			activity.startActivityForResult(intent, 1);
			break;
		default:
			// No toast is shown over a screen that is already closing.
			if (!activity.isFinishing()) {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
