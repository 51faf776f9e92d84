/*
 * Runs on the UI thread after an image arrives, reaching the activity through the listener to hide
 * the spinner and enable the save button.
 */
package com.obrefen.app;

import android.view.View;

class ImageLoadedRunnable implements Runnable {

	final ImageLoadListener listener;

	ImageLoadedRunnable(ImageLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.progressBar.setVisibility(View.GONE);
		listener.activity.saveButton.setClickable(true);
	}
}
