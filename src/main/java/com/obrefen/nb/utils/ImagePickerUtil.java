package com.obrefen.nb.utils;

import android.app.Activity;

/**
 * Readies a screen before it opens the image picker.
 */
public class ImagePickerUtil {

	/** Hides the soft keyboard the editor holds, so the picker opens without it. */
	public static void prepare(Activity activity) {
		KeyboardUtils.hideKeyboard(activity);
	}
}
