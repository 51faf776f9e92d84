/*
 * Reacts to taps on rows of SearchCheckMoreActivity's post list. Item, circle and user taps open
 * another screen, passing the PostDTO at that position, its circle info or its user info as a
 * Parcelable extra. A power tap raises the post's digg counters locally. It sends a digg through
 * the activity helper only while the user is within the maximum, then refreshes the post adapter.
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

class CheckMorePostActionListener implements PostListAdapter2.OnItemActionListener {

	final SearchCheckMoreActivity activity;

	CheckMorePostActionListener(SearchCheckMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, View view) {
		Intent intent = new Intent(activity, PostDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("postDTO", activity.postList.get(position));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	public void onCircleClick(int position, View view) {
		PostDTO postDTO = activity.postList.get(position);
		if (postDTO != null) {
			Intent intent = new Intent(activity,
					CircleMainActivity.class);
			Bundle b = new Bundle();
			b.putParcelable("circleInfoDTO", postDTO.getCircleInfoDTO());
			intent.putExtras(b);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onUserClick(int position, View view) {
		Intent intent = new Intent(activity, HomePageActivity.class);
		Bundle b = new Bundle();
		b.putParcelable("userInfoDTO", activity.postList.get(position)
				.getPost_user_info());
		intent.putExtras(b);
		activity.startActivity(intent);
	}

	@Override
	public void onPower(int position, int index, View view) {
		PostDTO postDTO = activity.postList.get(position);
		if (postDTO != null) {
			// The counts are stored as strings on PostDTO, so each one is parsed, incremented and
			// written back; a non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			int currentUserDiggCount = Integer.parseInt(postDTO
					.getCur_user_digg_count());
			currentUserDiggCount++;
			int diggCount = Integer.parseInt(postDTO.getDigg_count());
			diggCount++;
			postDTO.setCur_user_digg_count(currentUserDiggCount + "");
			postDTO.setDigg_count(diggCount + "");
			int curUserDiggCount = Integer.parseInt(postDTO
					.getCur_user_digg_count());
			int maxUserDiggCount = postDTO.getUser_max_digg_count();
			int specifiedDiggCount = Integer
					.parseInt(activity.activityHelper.energyValues[index]);
			// only send to the server while the user is within the limit
			if (curUserDiggCount <= maxUserDiggCount) {
				activity.activityHelper.sendDigg(specifiedDiggCount,
						postDTO.getPost_id());
			}
			// The shown count grows by the chosen energy value even when no digg is sent. For
			// example, with a maximum of 3, the tap that lifts the user count from 3 to 4 skips
			// sendDigg but still adds energyValues[index] here.
			int showCount = Integer.parseInt(postDTO.getShow_digg_count());
			showCount = showCount + specifiedDiggCount;
			postDTO.setShow_digg_count(showCount + "");
			activity.postAdapter.notifyDataSetChanged();
		}
	}
}
