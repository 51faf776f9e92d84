/*
 * Opens CircleMainActivity for the circle PostFragment currently holds, passing it as the
 * parcelable extra circleInfoDTO. A tap before circleInfo is set does nothing.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// 圈子简介：进入圈子主页
class IntroClickListener implements View.OnClickListener {

	final PostFragment fragment;

	IntroClickListener(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.circleInfo != null) {
			Intent intent = new Intent(fragment.getActivity(), CircleMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("circleInfoDTO", fragment.circleInfo);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
	}
}
