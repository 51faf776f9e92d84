/*
 * Click handler that passes the flash-buy screen's back control to the activity's back method.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class FlashBuyBackListener implements View.OnClickListener {
	final FlashBuyActivity activity;

	FlashBuyBackListener(final FlashBuyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.back();
	}

}
