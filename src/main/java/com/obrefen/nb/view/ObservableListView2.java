/*
 * Reports the list's vertical scroll offset and the start and end of touch gestures to an
 * ObservableScrollViewCallbacks. The scroll listener set in the constructor routes each onScroll
 * to onScrollChanged. That method estimates the offset as the rows above times the first visible
 * child's height, minus that child's top, and sets UP or DOWN by comparing it with prevScrollY. A
 * down event seen in onInterceptTouchEvent sets firstScroll and dragging, and up or cancel in
 * onTouchEvent clears dragging and reports the last direction. Nothing is reported while no
 * callbacks are set.
 */
package com.obrefen.nb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that tells its {@link ObservableScrollViewCallbacks} how far it
 * is scrolled (assuming rows of the first row's height) and of touches.
 */
public class ObservableListView2 extends ListView implements Scrollable {

	private ObservableScrollViewCallbacks callbacks;
	private ViewGroup touchInterceptionViewGroup;
	private int prevScrollY;
	private boolean firstScroll;
	private boolean dragging;
	private ScrollState scrollState = ScrollState.STOP;

	public ObservableListView2(Context context) {
		this(context, null);
	}

	public ObservableListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set through super, so ListView calls this listener; it is the only caller of
		// onScrollChanged and so drives every scroll report.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				onScrollChanged();
			}
		});
	}

	@Override
	public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
		this.callbacks = listener;
	}

	@Override
	public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
		this.touchInterceptionViewGroup = viewGroup;
	}

	@Override
	public void scrollVerticallyTo(int y) {
		View firstChild = getChildAt(0);
		if (firstChild != null && firstChild.getHeight() > 0) {
			// Splits y into whole rows and a remainder, assuming every row has the first child's
			// height: with height 100 and y 250, row 2 is placed 50 px above the top.
			setSelectionFromTop(y / firstChild.getHeight(), -(y % firstChild.getHeight()));
		}
	}

	@Override
	public int getCurrentScrollY() {
		View firstChild = getChildAt(0);
		// Example: first visible position 3, row height 100 and top -40 give 340. The value is
		// exact only when all rows share the first child's height.
		return firstChild == null ? 0 : getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (callbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Set on down, so the next scroll report of this gesture is marked both first and
			// dragging.
			firstScroll = dragging = true;
			callbacks.onDownMotionEvent();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (callbacks != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				// Passes the direction last computed in onScrollChanged, which comes from an
				// earlier gesture if this one did not scroll.
				callbacks.onUpOrCancelMotionEvent(scrollState);
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void onScrollChanged() {
		if (callbacks == null || getChildCount() == 0) {
			return;
		}
		int scrollY = getCurrentScrollY();
		// An unchanged offset keeps the previous direction instead of resetting it to STOP.
		if (scrollY != prevScrollY) {
			scrollState = scrollY > prevScrollY ? ScrollState.UP : ScrollState.DOWN;
		}
		prevScrollY = scrollY;
		callbacks.onScrollChanged(scrollY, firstScroll, dragging);
		// Cleared after the first report, so only one report per down event carries true.
		firstScroll = false;
	}
}
