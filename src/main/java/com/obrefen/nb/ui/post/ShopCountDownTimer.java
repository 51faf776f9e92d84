/*
 * Drives the shop screen's flash-sale countdown: each tick turns the remaining time into hour,
 * minute and second strings for the fragment, and finishing shows zeros and reloads today's flash
 * sale.
 */
package com.obrefen.nb.ui.post;

import android.os.CountDownTimer;

class ShopCountDownTimer extends CountDownTimer {

    final ShopFragment fragment;

    ShopCountDownTimer(ShopFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 5999 ms remaining shows as 5 seconds.
        int seconds = (int) (millisUntilFinished / 1000);
        String distance = fragment.util.formatSeconds(seconds);
        String[] strArray = distance.split(":");
        // Text that does not split into exactly three parts is skipped, and the last shown value
        // stays on screen.
        if (strArray != null && strArray.length == 3) {
            String hour = strArray[0];
            String minute = strArray[1];
            String second = strArray[2];
            fragment.setCountDownText(hour, minute, second);
        }
    }

    @Override
    public void onFinish() {
        fragment.setCountDownText("00", "00", "00");
        fragment.loadTodayFlashBuy();
    }
}
