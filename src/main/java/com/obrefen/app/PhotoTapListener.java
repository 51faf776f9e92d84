/*
 * Closes the image viewer when the photo view is tapped anywhere, by calling the activity's back
 * method.
 */
package com.obrefen.app;

import android.view.View;

import com.easemob.easeui.widget.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

	final NetImageActivity activity;

	PhotoTapListener(NetImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		activity.back();
	}

}
