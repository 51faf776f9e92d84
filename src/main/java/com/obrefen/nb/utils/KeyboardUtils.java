/*
 * Static helpers that hide or show the soft keyboard for the view that has focus in an activity.
 * Both do nothing when no view has focus or no window token is available.
 */
package com.obrefen.nb.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	/**
	 * The context must be an Activity, because it is cast to one to find the focused view; any
	 * other context throws a ClassCastException.
	 */
	public static void hideKeyboard(Context context) {
		InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (((Activity) context).getCurrentFocus() != null) {
			IBinder binder = ((Activity) context).getCurrentFocus().getWindowToken();
			if (mInputMethodManager != null && binder != null) {
				mInputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	public static void showKeyboard(Context context) {
		InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (((Activity) context).getCurrentFocus() != null) {
			IBinder binder = ((Activity) context).getCurrentFocus().getWindowToken();
			if (mInputMethodManager != null && binder != null) {
				mInputMethodManager.showSoftInput(((Activity) context).getCurrentFocus(), 0);
			}
		}
	}
}
