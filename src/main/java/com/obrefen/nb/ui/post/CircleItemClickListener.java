/*
 * Opens the circle detail screen when a circle in the paired list is tapped. It passes the tapped
 * circle as a parcelable extra, then records an analytics event noting where the tap came from.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;

import com.obrefen.nb.adapters.PairedCircleAdapter;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class CircleItemClickListener implements PairedCircleAdapter.OnCircleClickListener {
    final BrokeMainFragment_v2 fragment;

    CircleItemClickListener(BrokeMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onCircleClick(CircleInfoDTO circleObject) {
		Intent intent = new Intent(fragment.getActivity(),
				CircleMainActivity.class);

		Bundle bundle = new Bundle();
		bundle.putParcelable("circleInfoDTO", circleObject);
		intent.putExtras(bundle);

		fragment.getActivity().startActivity(intent);
		// The event attribute marks the tap as coming from the posts feed.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from", "Posts");
		MobclickAgent.onEvent(fragment.getActivity(), "CirclePageClick", map);
	}
}
