/*
 * Restarts the fragment's feed at page 1 with needsRefresh set, then reloads topics and the
 * sign-in status; the fields are set first so they are already in place when loadTopics runs.
 */
package com.obrefen.nb.ui.main;

class RefreshRunnable implements Runnable {

	final RecommendedFragment.ActionReceiver owner;

	RefreshRunnable(RecommendedFragment.ActionReceiver actionReceiver) {
		this.owner = actionReceiver;
	}

	public void run() {
		owner.fragment.needsRefresh = true;
		owner.fragment.pageIndex = 1;
		owner.fragment.loadTopics();
		owner.fragment.loadSignStatus();
	}
}
