/*
 * Routes actions on the rows of PostFragment's post list. A row tap opens the post detail for a
 * result, circle and user taps open those main pages, and onPower records an energy send. Every
 * method indexes fragment.posts by the row position, so the adapter and that list must hold the
 * same entries.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrefen.app.YUIApplication;
import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.utils.DiggHelper;

// 帖子列表条目的操作(PostListAdapter2.setOnFollowClickListener)
class PostFollowListener implements PostListAdapter2.OnItemActionListener {

	final PostFragment fragment;

	PostFollowListener(PostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position, View view) {
		fragment.position = position;// 详情页返回时更新这一条
		Intent intent = new Intent(fragment.getActivity(), PostDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("postDTO", fragment.posts.get(position));
		intent.putExtras(bundle);
		fragment.startActivityForResult(intent, YUIApplication.REQUEST_POST_DETAIL);
	}

	@Override
	public void onCircleClick(int position, View view) {
		PostDTO post = fragment.posts.get(position);
		// A null entry in posts is skipped and nothing opens.
		if (post != null) {
			Intent intent = new Intent(fragment.getActivity(), CircleMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("circleInfoDTO", post.getCircleInfoDTO());
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
	}

	@Override
	public void onUserClick(int position, View view) {
		Intent intent = new Intent(fragment.getActivity(), HomePageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("userInfoDTO", fragment.posts.get(position).getPost_user_info());
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}

	@Override
	public void onPower(int position, int energyIndex, View view) {
		PostDTO post = fragment.posts.get(position);
		if (post != null) {
			DiggHelper helper = new DiggHelper(fragment.getActivity());
			// The counts are stored as strings, so each one is parsed, incremented and written
			// back; a non-numeric value throws NumberFormatException.
			int curCount = Integer.parseInt(post.getCur_user_digg_count()) + 1;
			int diggCount = Integer.parseInt(post.getDigg_count()) + 1;
			post.setCur_user_digg_count(String.valueOf(curCount));
			post.setDigg_count(String.valueOf(diggCount));
			// energyIndex selects from helper.energyValues, and an index outside its bounds
			// throws.
			int energyValue = Integer.parseInt(helper.energyValues[energyIndex]);
			// The local counts always rise, but the request is sent only while the user's count
			// stays within user_max_digg_count. With a maximum of 3, the fourth tap changes the
			// display and sends no request.
			if (curCount <= post.getUser_max_digg_count()) {// 未超最大值
				helper.sendDigg(energyValue, post.getPost_id());
			}
			// The shown total always adds the chosen energy value, even when no request was sent,
			// so 120 plus 10 becomes 130.
			energyValue += Integer.parseInt(post.getShow_digg_count());
			post.setShow_digg_count(String.valueOf(energyValue));
			fragment.postAdapter.notifyDataSetChanged();
		}
	}
}
