package com.obrefen.nb.utils.version;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	ProgressCancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		// The download loop tests this flag after each write, so the thread stops at the next
		// chunk and never sends the finish message.
		manager.cancelled = true;
	}

}
