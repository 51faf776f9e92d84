/*
 * Handles actions on the topic fragment's post list: opening a post's detail, its circle or its
 * author's home page, and applying "power" to a post. Every handler reads the LinkPostDTO at the
 * given position straight from the fragment's allPosts, so positions must index that list
 * directly. onPower changes the post's counters in place and sends the digg through the fragment's
 * activityHelper only while the user is within the per-post limit. It then calls
 * notifyDataSetChanged on allPostAdapter so the new counts show.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.dtos.LinkPostDTO;
import com.obrefen.nb.dtos.PostDTO;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 话题详情Fragment的事件接口
 * <p>
 * to handle interaction events.
 * 
 */
class TopicAllPostItemListener implements PostListAdapter2.OnItemActionListener {
	final TopicMainFragment_v2 fragment;
	
	TopicAllPostItemListener (TopicMainFragment_v2 f) {
		fragment = f;
	}
	/**
	 * 显示帖子详情
	 */
	@Override
	public void onItemClick(int position, View itemView) {
		// 显示帖子的详细内容
		Intent postIntent = new Intent(fragment.getActivity(), PostDetailActivity.class);
		Bundle bundle = new Bundle();
		// The PostDTO goes to PostDetailActivity as a parcelable under the key "postDTO".
		bundle.putParcelable("postDTO", 
				fragment.allPosts.get(position).getPostdto());
		postIntent.putExtras(bundle);
		fragment.getActivity().startActivity(postIntent);
		// 响应用户点击到帖子
		HashMap<String, String> m = new HashMap<String, String>();
		// The "from" = "IssuePage" attribute tags the "PostDetailClick" event with the screen it
		// came from.
		m.put("from","IssuePage");
		MobclickAgent.onEvent(fragment.getActivity(), "PostDetailClick",m);
	}

	/**
	 * 点击圈子logo
	 */
	@Override
	public void onCircleClick(int position, View view) {
		PostDTO post = fragment.allPosts.get(position).getPostdto();
		// The circle screen opens only when the link entry actually holds a post.
		if (post == null) return;
		
		Intent intent = new Intent(fragment.getActivity(), CircleMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("circleInfoDTO", post.getCircleInfoDTO());
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}

	/**
	 * 点击头像
	 */
	@Override
	public void onUserClick(int position, View view) {
		Intent intent = new Intent(fragment.getActivity(), HomePageActivity.class);
		Bundle bundle = new Bundle();
		// Passes the post author's user info to HomePageActivity under the key "userInfoDTO".
		bundle.putParcelable("userInfoDTO", 
				fragment.allPosts.get(position).getPostdto().getPost_user_info());
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}
	
	/**
	 * 喷帖子
	 */
	@Override
	public void onPower(int position, int powerIndex, View clickView) {
		LinkPostDTO linkPost = fragment.allPosts.get(position);
		PostDTO post = linkPost.getPostdto();
		if (post == null) return;
		// 显示喷帖之后的效果
		int updateUserCount = 1 + Integer.parseInt(post.getCur_user_digg_count());
		// Counts are stored as strings and parsed, so a user count "2" and total "10" become "3"
		// and "11". A non-numeric string throws NumberFormatException.
		int updateAllCount = 1 + Integer.parseInt(post.getDigg_count());
		post.setCur_user_digg_count(updateUserCount + ""); // 用户已喷帖数量
		post.setDigg_count(updateAllCount + ""); // 贴子总喷帖数量
		// 是否用户还有喷帖劵
		int currentUserPowerCount = Integer.parseInt(post.getCur_user_digg_count());
		// The limit check uses the already raised user count. With a max of 3, a user at 2 moves
		// to 3 and the digg is still sent. A user at 3 moves to 4 and it is not sent.
		int userMaxPowerCount = post.getUser_max_digg_count();
		// 发送喷帖
		int userPowerCount = Integer.parseInt(fragment.activityHelper.energyValues[powerIndex]);
		if (currentUserPowerCount <= userMaxPowerCount) {
			fragment.activityHelper.sendDigg(userPowerCount, post.getPost_id());
		}
		// The shown total rises by the chosen amount whether or not the digg was sent, so 40 with
		// an amount of 5 shows 45.
		int currentPowerCount = Integer.parseInt(post.getShow_digg_count());
		int updatedCount = currentPowerCount + userPowerCount;
		post.setShow_digg_count(updatedCount + "");
		// Redraws the list so the counts changed in the PostDTO appear.
		fragment.allPostAdapter.notifyDataSetChanged();
	}
}
