/*
 * Runnable that tells the goods adapter of the activity reached through a DetailResponseListener
 * to redraw its rows.
 */
package com.obrefen.app;

class NotifyDataChangedRunnable implements Runnable {
	final DetailResponseListener holder;

	NotifyDataChangedRunnable(DetailResponseListener listener) {
		holder = listener;
	}

	@Override
	public void run() {
		// Adapters must be notified on the UI thread, so this runnable is meant to be run there.
		holder.activity.goodsAdapter.notifyDataSetChanged();
	}
}
