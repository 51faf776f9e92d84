/*
 * Countdown timer that writes the remaining hours, minutes and seconds into the activity on each
 * tick, then shows zeros and calls initPage when it ends.
 */
package com.obrefen.nb.ui.post;

import android.os.CountDownTimer;

class FlashBuyCountDownTimer extends CountDownTimer {
	final FlashBuyActivity activity;

	FlashBuyCountDownTimer(final FlashBuyActivity activity,
			final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.setTimeText("00", "00", "00");
		activity.initPage();
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		// Integer division drops the part below one second, so 3725400 ms becomes 3725 s.
		final long temp = millisUntilFinished / 1000;
		// formatted as "hh:mm:ss"
		final String unformatted = activity.countDownUtil.formatSeconds((int) temp);
		final String[] parts = unformatted.split(":");
		// Text that does not split into exactly three parts leaves the shown time unchanged.
		if (parts != null && parts.length == 3) {
			activity.setTimeText(parts[0], parts[1], parts[2]);
		}
	}

}
