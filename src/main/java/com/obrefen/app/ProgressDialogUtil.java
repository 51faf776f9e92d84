/*
 * Shows and hides a modal loading dialog whose layout holds a spinning icon and a tip text. show()
 * builds a new dialog through createDialog with the loading string and keeps it in shownDialog,
 * and dismiss() cancels it and clears that field. The cancel and dismiss setters reach only the
 * dialog shown at that moment. The key listener is also stored and attached to every dialog
 * created later. Exceptions thrown while showing or dismissing are caught and ignored.
 */
package com.obrefen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 创建显示的loading的视图.
 *
 */
public class ProgressDialogUtil {

	private Context context;

	Dialog dialog;
	TextView tipText;

	private DialogInterface.OnKeyListener keyListener;

	/**
	 * Stores the listener so that createDialog attaches it to later dialogs, and also applies it
	 * at once to any dialog already shown.
	 */
	public void setKeyListener(DialogInterface.OnKeyListener keyListener) {
		this.keyListener = keyListener;
		if (shownDialog != null) {
			shownDialog.setOnKeyListener(keyListener);
		}
	}

	private Dialog shownDialog;

	public ProgressDialogUtil(Context context) {
		this.context = context;
	}

	/**
	 * Nothing is stored here, so this has no effect unless show() has already created shownDialog.
	 */
	public void setCancelListener(DialogInterface.OnCancelListener onCancel) {
		if (shownDialog != null) {
			shownDialog.setOnCancelListener(onCancel);
		}
	}

	public void setDismissListener(DialogInterface.OnDismissListener onDismiss) {
		if (shownDialog != null) {
			shownDialog.setOnDismissListener(onDismiss);
		}

	}

	/**
	 * Each call builds a new dialog and overwrites shownDialog. An earlier dialog is not cancelled
	 * here.
	 */
	public void show() {
		try {
			shownDialog = createDialog(context,
					context.getString(R.string.loading));
			shownDialog.show();
		} catch (Throwable e) {
		}
	}

	public void dismiss() {
		try {
			if (shownDialog != null) {
				// cancel() runs the dialog's cancel listener before dismissing it. Clearing the
				// field afterwards makes isShowing() return false.
				shownDialog.cancel();
				shownDialog = null;
			}
		} catch (Exception e) {
		}
	}

	public boolean isShowing() {
		return shownDialog != null ? shownDialog.isShowing() : false;
	}

	/**
	 * Turns the view once about its own centre every 700 ms at constant speed, repeating without
	 * end.
	 */
	private static Animation createSpinAnimation() {
		RotateAnimation spinAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		spinAnimation.setInterpolator(new LinearInterpolator());
		spinAnimation.setDuration(700);
		spinAnimation.setFillAfter(true);
		spinAnimation.setRepeatCount(RotateAnimation.INFINITE);
		return spinAnimation;
	}

	public Dialog createDialog(Context context, String tip) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.lkk_progress_dialog, null);// 得到加载view
		ImageView loadingView = (ImageView) view
				.findViewById(R.id.dialog_loading_iv);// 加载图标
		tipText = (TextView) view.findViewById(R.id.dialog_tip_tv);// 提示文字
		loadingView.startAnimation(createSpinAnimation());

		tipText.setText(tip);
		// 为了点击对话框以外的地方，对话框不自动消失
		dialog = new Dialog(context, R.style.loading_dialog);
		// The back key can still cancel the dialog, which fires the cancel listener.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		if (keyListener != null) {
			dialog.setOnKeyListener(keyListener);
		}
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		return dialog;
	}

	/**
	 * Acts on the last dialog that createDialog built, so show() must have run first.
	 */
	public void setCancelable(Boolean flag) {
		dialog.setCancelable(flag);
	}

	/**
	 * Changes the text of the most recently created dialog only.
	 */
	public void setTipText(String content) {
		tipText.setText(content);
	}

}
