/*
 * Runnable tied to an event detail listener; its run does nothing.
 */
package com.obrefen.app;

class EventNoopRunnable implements Runnable {
	final EventDetailResponseListener owner;

	EventNoopRunnable(EventDetailResponseListener listener) {
		this.owner = listener;
	}

	public void run() {
	}
}
