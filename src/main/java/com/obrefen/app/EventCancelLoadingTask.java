/*
 * Runnable that cancels the event detail activity's loading dialog, reaching the activity through
 * the listener that owns it.
 */
package com.obrefen.app;

class EventCancelLoadingTask implements Runnable {
	final EventDetailResponseListener owner;

	EventCancelLoadingTask(EventDetailResponseListener listener) {
		this.owner = listener;
	}

	public void run() {
		this.owner.activity.loadingDialog.cancel();
	}
}
