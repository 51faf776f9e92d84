/*
 * Keeps the image viewer in step with the selected page. It stores the new position, which the
 * save handler reads, and sets the spinner and save button by whether that page's image has
 * loaded. It also updates the title counter.
 */
package com.obrefen.app;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.toolbox.ExpandNetworkImageView;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final NetImageActivity activity;

	ImagePageChangeListener(NetImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int _position) {
		activity.position = _position;
		ExpandNetworkImageView iv = (ExpandNetworkImageView) activity.views.get(activity.position);
		if (iv.isLoaded()) {
			activity.progressBar.setVisibility(View.GONE);
			activity.saveButton.setClickable(true);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.saveButton.setClickable(false);
		}
		// Positions start at zero, so page 0 of 5 shows as 1/5.
		int current = activity.position + 1;
		activity.topBarCenter.setText("预览 (" + current + "/"+ activity.attachInfos.size() + ")");
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
