/*
 * Routes actions on SearchActivity's post list. Taps on a post, its circle or its author open the
 * matching screen with the DTO passed as a parcelable extra. A power action adds a digg to the
 * post locally and asks powerHelper to send it.
 */
package com.obrefen.nb.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.ui.post.CircleMainActivity;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.ui.post.PostDetailActivity;

class SearchPostActionListener implements PostListAdapter2.OnItemActionListener {
	final SearchActivity activity;

	SearchPostActionListener(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, View v) {
		Intent intent = new Intent(activity, PostDetailActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("postDTO", activity.posts.get(position));
		intent.putExtras(mBundle);
		activity.startActivity(intent);
	}

	@Override
	public void onCircleClick(int position, View v) {
		PostDTO postDTO = activity.posts.get(position);
		// A null entry opens nothing.
		if (postDTO != null) {
			Intent intent = new Intent(activity, CircleMainActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putParcelable("circleInfoDTO", postDTO.getCircleInfoDTO());
			intent.putExtras(mBundle);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onUserClick(int position, View v) {
		Intent intent = new Intent(activity, HomePageActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("userInfoDTO", activity.posts.get(position).getPost_user_info());
		intent.putExtras(mBundle);
		activity.startActivity(intent);
	}

	@Override
	public void onPower(int entityPosition, int powerPosition, View v) {

		PostDTO postDTO = activity.posts.get(entityPosition);

		if (postDTO != null) {
			// Counts arrive as strings and are parsed, incremented and stored back as strings; a
			// non-numeric value throws NumberFormatException.
			int cur_user_digg_count_post = Integer.parseInt(postDTO
					.getCur_user_digg_count()) + 1;
			int digg_count_post = Integer.parseInt(postDTO.getDigg_count()) + 1;
			postDTO.setCur_user_digg_count(Integer
					.toString(cur_user_digg_count_post));
			postDTO.setDigg_count(Integer.toString(digg_count_post));

			int cur_user_digg_count = Integer.parseInt(postDTO
					.getCur_user_digg_count());
			int cur_user_max_digg_count = postDTO.getUser_max_digg_count();

			// energyValues holds string amounts indexed by powerPosition; the parsed amount goes
			// to sendDigg and is added to the shown digg count.
			int henCount = Integer
					.parseInt(activity.powerHelper.energyValues[powerPosition]);

			// With a user count of 2 and a max of 3, the count becomes 3 and the digg is sent; at
			// 4 it is not sent, yet the local counts have still risen.
			if (cur_user_digg_count <= cur_user_max_digg_count) {
				activity.powerHelper.sendDigg(henCount, postDTO.getPost_id());
			}

			int show_digg_count_post = Integer
					.parseInt(postDTO.getShow_digg_count()) + henCount;
			postDTO.setShow_digg_count(Integer.toString(show_digg_count_post));

			activity.postAdapter.notifyDataSetChanged();
		}

	}
}
