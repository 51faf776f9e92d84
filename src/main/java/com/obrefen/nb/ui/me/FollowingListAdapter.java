/*
 * Backs a list of followed or following users, where each row shows the user's avatar, name, level
 * badge, optional group icon and a follow-state button. Images load through a Volley ImageLoader
 * built on the app's shared request queue and image cache. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag. Row clicks and follow-button clicks are passed, with the row
 * position, to an optional ItemActionListener set after construction.
 */
package com.obrefen.nb.ui.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

/**
 * 关注和被关联列表
 * 
 */
public class FollowingListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so callers must call notifyDataSetChanged after changing the
	 * list to keep getCount in step.
	 */
	private List<UserInfoDTO> users;

	private Context context;

	/**
	 * Receives the click target together with the adapter position of the row it belongs to.
	 */
	public interface ItemActionListener {

		void onAttentionClick(int position, View view);

		void onRowClick(int position, View view);

	}

	/**
	 * Null until setItemActionListener is called, and the click listeners check for null before
	 * forwarding.
	 */
	ItemActionListener listener;

	/**
	 * Caches a row's child views so findViewById runs only when a row is inflated, not on every
	 * bind.
	 */
	class ViewHolder {

		RoundedImageView avatarView; // 用户头像

		TextView nameView; // 用户名称

		RoundedImageView levelView; // 用户靠级别

		RoundedImageView groupIconView; // 用户组图标

		ImageView attentionView; // 关注操作

		RelativeLayout headerLayout;

		LinearLayout mainLayout; // 整个条目布局

	}

	ImageLoader imageLoader;

	ImageCache bitmapCache;

	RequestQueue requestQueue;

	public FollowingListAdapter(Context context, List<UserInfoDTO> users) {
		this.context = context;
		this.users = users;
		requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
		bitmapCache = ImageCache.getInstance();
		// One loader serves every row, and it looks in the shared cache before queuing a network
		// request.
		imageLoader = new ImageLoader(requestQueue, bitmapCache);

	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The row is inflated without a parent, so layout params on the root of the layout
			// file are not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.user_followe_list_item, null);
			holder = new ViewHolder();
			holder.avatarView = (RoundedImageView) convertView
					.findViewById(R.id.photo_imageview);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.name_view);
			holder.levelView = (RoundedImageView) convertView
					.findViewById(R.id.userClass);
			holder.groupIconView = (RoundedImageView) convertView
					.findViewById(R.id.userGroupIcon);
			holder.attentionView = (ImageView) convertView
					.findViewById(R.id.find_rank_main_item_attention);
			holder.mainLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_main);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every bind below resets visibility, images and listeners, because a recycled row can
		// still hold another user's values.
		UserInfoDTO user = users.get(position);
		holder.avatarView.setImageUrl(user.getAvatar_small(), imageLoader,
				new AvatarLoadListener(this, holder));
		holder.nameView.setText(user.getUname());
		holder.levelView.setIsSaveToLocal(false);
		holder.levelView.setImageUrl(user.getUserCreditDTO().getLevelInfoDTO()
				.getSrc(), imageLoader, new LevelLoadListener(this, holder));
		holder.groupIconView.setIsSaveToLocal(false);
		// Group info is optional, and without it the icon is set to GONE so it takes no space.
		if (user.getUserGroupInfo() != null) {
			holder.groupIconView.setVisibility(View.VISIBLE);
			holder.groupIconView.setImageUrl(user.getUserGroupInfo()
					.getUser_group_icon_url(), imageLoader,
					new GroupIconLoadListener(this, holder));

		} else {
			holder.groupIconView.setVisibility(View.GONE);
		}
		// Only a following value of 1 shows the already-followed icon, and any other value shows
		// the follow icon.
		if (user.getFollowing() == 1) {
			holder.attentionView.setImageResource(R.drawable.icon_attentioned);
		} else {
			holder.attentionView.setImageResource(R.drawable.icon_attention);
		}

		// New listeners are made on each bind so that the captured position matches the row's
		// current user.
		holder.mainLayout.setOnClickListener(new RowClickListener(this,
				position));
		holder.attentionView.setOnClickListener(new AttentionClickListener(
				this, position));
		return convertView;
	}

	public void setItemActionListener(ItemActionListener listener) {
		this.listener = listener;
	}
}
