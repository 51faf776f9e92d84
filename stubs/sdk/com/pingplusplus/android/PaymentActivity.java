// Stand-in for Ping++ payments (not served by any registry here): billing with no payment channel.
// The activity ends at once with the result the app reads for an unpaid charge (pay_result "fail"),
// unless a test's own call to setPaidForTests(true) sets it paid ("success").
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	private static volatile boolean paid;

	/** For tests only: whether charges answer paid from now on (unpaid at start). */
	public static void setPaidForTests(boolean paidForTests) {
		paid = paidForTests;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Ignores the charge Ping++ would pay through its channel.
		Intent result = new Intent();
		if (paid) {
			result.putExtra("pay_result", "success");
			result.putExtra("error_msg", "");
		} else {
			result.putExtra("pay_result", "fail");
			result.putExtra("error_msg", "not paid");
		}
		result.putExtra("extra_msg", "");
		setResult(RESULT_OK, result);
		finish();
	}
}
