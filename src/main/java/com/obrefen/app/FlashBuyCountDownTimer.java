/*
 * Counts down to an end time on the product screen, showing the formatted remaining time on every
 * tick and marking the state view as ended when it finishes.
 */
package com.obrefen.app;

import android.os.CountDownTimer;
import android.view.View;

class FlashBuyCountDownTimer extends CountDownTimer {

	final ProductActivity activity;

	FlashBuyCountDownTimer(ProductActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Milliseconds are cut down to whole seconds, so 5999 ms shows as 5.
		int second = (int) (millisUntilFinished / 1000);
		String text = activity.countDownUtil.formatTime(second);
		activity.endTimeView.setText(text);
	}

	@Override
	public void onFinish() {
		activity.endTimeView.setVisibility(View.GONE);
		activity.stateView.setTextColor(activity.getResources()
				.getColor(R.color.color_broke_summery));
		activity.stateView.setText("已结束");
	}

}
