// Stand-in for Easemob EaseUI (not served by any registry here): only the tap listener of its photo view is used.
package com.easemob.easeui.widget.photoview;

import android.view.View;

public class PhotoViewAttacher {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
