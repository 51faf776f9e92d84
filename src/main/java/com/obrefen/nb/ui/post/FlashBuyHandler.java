/*
 * Handler that calls loadPreFlash for every message it receives, whatever the message's what
 * value.
 */
package com.obrefen.nb.ui.post;

import android.os.Handler;
import android.os.Message;

class FlashBuyHandler extends Handler {
	final FlashBuyActivity activity;

	FlashBuyHandler(final FlashBuyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		activity.loadPreFlash();
	}

}
