/*
 * Shows the fragment's sign dot; CheckStatusResponseListener posts it to the main handler when the
 * reply says the day is already checked in.
 */
package com.obrefen.nb.ui.main;

class SetCheckedStateRunnable implements Runnable {

	final CheckStatusResponseListener owner;
	SetCheckedStateRunnable(final CheckStatusResponseListener owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.fragment.setSignDotVisible(true);
	}
}
