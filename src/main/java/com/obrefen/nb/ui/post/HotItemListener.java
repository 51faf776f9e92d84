/*
 * Handles taps on rows of the fragment's hot-post list, where each position is an index into
 * fragment.hotPosts. A tap on a row, its circle or its author opens the detail, circle or
 * home-page screen with the matching DTO as a parcelable extra. A power tap changes the post's
 * counters in place and redraws the hot list through hotAdapter.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.dtos.PostDTO;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class HotItemListener implements PostListAdapter2.OnItemActionListener {
	final BrokeMainFragment_v2 fragment;

	HotItemListener(BrokeMainFragment_v2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position, View v) {
		Intent intent = new Intent(fragment.getActivity(),
				PostDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("postDTO",
				fragment.hotPosts.get(position));
		intent.putExtras(bundle);
		fragment.getActivity().startActivity(intent);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from", "Hot");

		// Records the tap as a PostDetailClick event tagged from=Hot.
		MobclickAgent.onEvent(fragment.getActivity(), "PostDetailClick", map);
	}

	@Override
	public void onCircleClick(int position, View v) {
		PostDTO post = fragment.hotPosts
				.get(position);
		if (post != null) {
			Intent intent = new Intent(fragment.getActivity(),
					CircleMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("circleInfoDTO",
					post.getCircleInfoDTO());

			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}

	}

	@Override
	public void onUserClick(int position, View v) {
		Intent intent = new Intent(fragment.getActivity(),
				HomePageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("userInfoDTO",
				fragment.hotPosts.get(position)
						.getPost_user_info());
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}

	/**
	 * The user's own count and the post total each rise by one, and a digg request goes out only
	 * while the new own count is at most getUser_max_digg_count. For example, own count 2 with max
	 * 3 becomes 3 and sendDigg runs; at own count 3 it becomes 4 and no request is sent, but the
	 * counters still rise.
	 */
	@Override
	public void onPower(int position, int energyIndex, View view) {
		PostDTO post = fragment.hotPosts
				.get(position);
		if (post != null) {
			int curCount = Integer.parseInt(post
					.getCur_user_digg_count());

			int detailCount = Integer.parseInt(post.getDigg_count());

			curCount += 1;
			detailCount += 1;

			post.setCur_user_digg_count(String.valueOf(curCount));
			post.setDigg_count(String.valueOf(detailCount));

			int sendCount = Integer.parseInt(post
					.getCur_user_digg_count());
			int canSendCount = post.getUser_max_digg_count();

			int energyValue = Integer
					.parseInt(fragment.helper.energyValues[energyIndex]);
			if (sendCount <= canSendCount) {
				fragment.helper.sendDigg(energyValue,
						post.getPost_id());
			}
			// The shown total grows by the energy value whether or not a request was sent, so the
			// row changes at once.
			energyValue += Integer
					.parseInt(post.getShow_digg_count());
			post.setShow_digg_count(String.valueOf(energyValue));

			fragment.hotAdapter.notifyDataSetChanged();
		}
	}

}
