/*
 * Runs the countdown for one running flash-sale row. Each tick writes the formatted remaining time
 * into the row's end-time text. When the timer finishes, the row switches to the ended look that
 * bindFlashBuyState uses.
 */
package com.obrefen.nb.adapters;

import android.os.CountDownTimer;
import android.view.View;

class FlashBuyCountDownTimer extends CountDownTimer {

    private final FlashBuyAdapter.FlashBuyViewHolder holder;
    final FlashBuyAdapter adapter;

    FlashBuyCountDownTimer(FlashBuyAdapter adapter, long millisInFuture, long countDownInterval, FlashBuyAdapter.FlashBuyViewHolder holder) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining time is truncated to whole seconds before formatting. For example, 5999 ms
        // shows as 5 seconds.
        int seconds = (int) (millisUntilFinished / 1000);
        String countDown = adapter.countDownUtil.formatTime(seconds);
        this.holder.endTimeText.setText(countDown);
    }

    @Override
    public void onFinish() {
        // Hides the countdown and checkout, shows the ended image and sets the ended label,
        // matching the adapter's third branch.
        holder.endTimeText.setVisibility(View.GONE);
        holder.checkout.setVisibility(View.GONE);
        holder.endedImage.setVisibility(View.VISIBLE);
        holder.stateText.setText("已结束");
    }
}
