/*
 * Dispatches main-thread messages for PostDetailActivity, where each what code drives one step:
 * loading more comments, showing or hiding the background circle and line views, looping the
 * lightning blink, or applying an energy submission. Codes 2184 and 2457 reschedule themselves
 * while activity.needsAnimationReset is true, so those loops stop once the flag is cleared.
 */
package com.obrefen.nb.ui.post;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class PostDetailHandler extends Handler {
    final PostDetailActivity activity;

    PostDetailHandler(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 2) {
            // The scroll listener sends code 2 when the list reaches its end; nothing loads while
            // post is null.
            if (this.activity.post != null) {
                this.activity.loadPostDetail(this.activity.post.getPost_id());
            }
        } else if (message.what == 1092) {
            this.activity.circleBg1View.setVisibility(View.VISIBLE);
            this.activity.lineBg1View.setVisibility(View.VISIBLE);
        } else if (message.what == 1365) {
            this.activity.circleBg2View.setVisibility(View.VISIBLE);
            this.activity.lineBg2View.setVisibility(View.VISIBLE);
        } else if (message.what == 1638) {
            this.activity.circleBg2View.setVisibility(View.INVISIBLE);
            this.activity.lineBg2View.setVisibility(View.INVISIBLE);
        } else if (message.what == 1911) {
            this.activity.circleBg1View.setVisibility(View.INVISIBLE);
            this.activity.lineBg1View.setVisibility(View.INVISIBLE);
        } else if (message.what == 2184) {
            this.activity.startHandlerAnimations();
            this.activity.sendDelayedTick();
            // The loop repeats every 250 ms for as long as the flag is set.
            if (this.activity.needsAnimationReset) {
                this.activity.uiHandler.sendEmptyMessageDelayed(2184, 250);
            }
        } else if (message.what == 2457) {
            // lightningView flips visibility every 150 ms; when needsAnimationReset becomes false
            // the loop stops and the view is left hidden.
            if (this.activity.lightningView.getVisibility() == View.INVISIBLE) {
                this.activity.lightningView.setVisibility(View.VISIBLE);
            } else {
                this.activity.lightningView.setVisibility(View.INVISIBLE);
            }
            if (this.activity.needsAnimationReset) {
                this.activity.uiHandler.sendEmptyMessageDelayed(2457, 150);
            } else {
                this.activity.lightningView.setVisibility(View.INVISIBLE);
            }
        } else if (message.what == 4369) {
            this.activity.lightningView.setVisibility(View.INVISIBLE);
        } else if (message.what == 8738) {
            // Each submission counts toward maxDiggCount. energyValues[energyLevel] is parsed as
            // the points, so a value of "10" adds 10 to the progress bar, but only while
            // currentDiggCount has not passed the cap. The result text and exit animation run
            // either way.
            this.activity.currentDiggCount++;
            int value = Integer.parseInt(this.activity.energyValues[this.activity.energyLevel]);
            if (this.activity.currentDiggCount <= this.activity.maxDiggCount) {
                this.activity.submitEnergy(value);
                this.activity.progressBar.setProgress(this.activity.progressBar.getProgress() + value);
            }
            this.activity.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            this.activity.energyToastView.setText(this.activity.resultStrings[this.activity.energyLevel]);
            this.activity.energyToastView.setVisibility(View.VISIBLE);
            this.activity.energyToastView.startAnimation(this.activity.popupExitAnim);
        } else if (message.what == 13107) {
            // Code 13107 toggles isLongPressing and starts the energy animation when the flag was
            // clear.
            if (this.activity.isLongPressing) {
                this.activity.isLongPressing = false;
            } else {
                this.activity.startEnergyAnimation();
                this.activity.isLongPressing = true;
            }
        }
        super.handleMessage(message);
    }
}
