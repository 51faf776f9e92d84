/*
 * Dialog button handler that cancels the dialog, which also fires any cancel listener attached to
 * it.
 */
package com.obrefen.nb.utils;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
