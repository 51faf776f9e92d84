/*
 * Touch interceptor that BasePopupWindow installs. It dismisses the popup when a touch lands
 * outside the popup window, and passes every other touch through.
 */
package com.obrefen.nb.ui.post;

import android.view.MotionEvent;
import android.view.View;

/* packaged */class PopupTouchListener implements View.OnTouchListener {
	final BasePopupWindow popup;
	
	PopupTouchListener (BasePopupWindow p) {
		popup = p;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean touch = false;
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            touch = true;
        }
        // Returning false for ordinary touches lets the popup's own views handle them. Only the
        // outside touch is consumed.
        return touch;
	}
}
