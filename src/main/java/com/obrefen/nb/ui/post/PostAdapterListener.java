/*
 * Reacts to actions on rows of the fragment's postList adapter. Tapping a row opens the post
 * detail screen, tapping the author opens that user's home page, and a power tap counts a digg.
 * Circle taps do nothing. Each position indexes postList directly, so it must match the adapter's
 * current data.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.adapters.PostListAdapter2;

class PostAdapterListener implements PostListAdapter2.OnItemActionListener {

	final CircleMainFragment_v2 fragment;

	PostAdapterListener(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onItemClick(int position, View view) {
		Intent intent = new Intent(fragment.getActivity(), PostDetailActivity.class);
		Bundle b = new Bundle();
		b.putParcelable("postDTO", fragment.postList.get(position));
		intent.putExtras(b);
		fragment.getActivity().startActivity(intent);
	}

	@Override
	public void onCircleClick(int position, View view) {
	}

	@Override
	public void onUserClick(int position, View view) {
		Intent intent2 = new Intent(fragment.getActivity(), HomePageActivity.class);
		Bundle b2 = new Bundle();
		b2.putParcelable("userInfoDTO", fragment.postList.get(position).getPost_user_info());
		intent2.putExtras(b2);
		fragment.startActivity(intent2);
	}

	@Override
	public void onPower(int position, int idx, View view) {
		// 更新帖子
		PostDTO currPost = fragment.postList.get(position);
		if (currPost != null) {
			// Both the user's own digg count and the post's total are string fields, and each is
			// raised by one before any limit check.
			int u_c_d = Integer.parseInt(currPost.getCur_user_digg_count()) + 1;
			int dc = Integer.parseInt(currPost.getDigg_count()) + 1;
			currPost.setCur_user_digg_count(u_c_d + "");
			currPost.setDigg_count(dc + "");
			u_c_d = Integer.parseInt(currPost.getCur_user_digg_count());
			int mdc = currPost.getUser_max_digg_count();
			// idx picks an entry of energyValues; its parsed value is the amount sent and added to
			// the shown count.
			int sdc = Integer.parseInt(fragment.imageHelper.energyValues[idx]);
			// 未超最大值
			if (u_c_d <= mdc) {
				fragment.imageHelper.sendDigg(sdc, currPost.getPost_id());
			}
			// 更新UI
			int showDiggCount = Integer.parseInt(currPost.getShow_digg_count()) + sdc;
			currPost.setShow_digg_count(showDiggCount + "");
			fragment.allPostAdapter.notifyDataSetChanged();

		}
	}
}
