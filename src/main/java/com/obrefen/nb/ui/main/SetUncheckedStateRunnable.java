/*
 * Hides the fragment's sign dot; CheckStatusResponseListener posts it to the main handler when the
 * reply says the day is not yet checked in.
 */
package com.obrefen.nb.ui.main;

class SetUncheckedStateRunnable implements Runnable {

	final CheckStatusResponseListener owner;

	SetUncheckedStateRunnable(final CheckStatusResponseListener owner) {
		this.owner = owner;
	}

	public void run() {
		owner.fragment.setSignDotVisible(false);
	}
}
