/*
 * A self-reposting Runnable on a Handler moves one page per run. Start and stop set the autoScroll
 * flag and add or remove the pending run, and touch handling uses that flag to pause and resume.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that, once started, moves to the next page every interval;
 * with cycle on it goes back to the first page after the last.
 */
public class AutoScrollViewPager extends ViewPager {

	private final Handler handler = new Handler();
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			// The interval is read on each run, so setInterval takes effect from the next run.
			handler.postDelayed(this, interval);
		}
	};

	private long interval = 3000;
	private boolean cycle;
	private boolean stopScrollWhenTouch;
	private boolean autoScroll;
	private boolean stoppedByTouch;

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing first keeps a single pending run when start is called again.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	private void scrollOnce() {
		// With no adapter or only one page nothing moves, but the run is still rescheduled.
		if (getAdapter() == null || getAdapter().getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		// Example: with 4 pages and item 3 current, next is 4. With cycle on it becomes 0;
		// otherwise the pager stays on the last page.
		if (next >= getAdapter().getCount()) {
			if (!cycle) {
				return;
			}
			next = 0;
		}
		setCurrentItem(next, true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN && autoScroll) {
				stoppedByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
				stoppedByTouch = false;
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending runs are dropped on detach, but autoScroll stays set.
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
