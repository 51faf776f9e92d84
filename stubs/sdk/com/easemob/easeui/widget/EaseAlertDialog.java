// Stand-in for Easemob EaseUI (not served by any registry here): a message with OK (and Cancel) that tells its user which was pressed.
package com.easemob.easeui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class EaseAlertDialog extends AlertDialog {

	public interface AlertDialogUser {
		void onResult(boolean confirmed, Bundle bundle);
	}

	public EaseAlertDialog(Context context, String title, String msg, final Bundle bundle,
			final AlertDialogUser user, boolean showCancel) {
		super(context);
		if (title != null) {
			setTitle(title);
		}
		setMessage(msg);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (user != null) {
					user.onResult(true, bundle);
				}
			}
		});
		if (showCancel) {
			setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (user != null) {
						user.onResult(false, bundle);
					}
				}
			});
		}
	}
}
