package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

/**
 * 推荐用户网格(讨论区头部)：头像、昵称和关注按钮
 */
public class HotUserGridAdapter extends BaseAdapter {

	public interface OnFollowClickListener {
		void onFollowClick(int position, View view);
	}

	private LayoutInflater inflater;
	private List<UserInfoDTO> users;
	private ImageLoader imageLoader;
	OnFollowClickListener followListener;

	public HotUserGridAdapter(Context context, List<UserInfoDTO> users) {
		this.inflater = LayoutInflater.from(context);
		this.users = users;
		this.imageLoader = new ImageLoader(VolleyHelper.getInstance(context).getRequestQueue(), ImageCache.getInstance());
	}

	public void setOnFollowClickListener(OnFollowClickListener listener) {
		this.followListener = listener;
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
		// Row ids are positions, not user ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Row views are reused. The holder stored in the tag avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_hot_user_grid, parent, false);
			holder = new ViewHolder();
			holder.avatar = (RoundedImageView) convertView.findViewById(R.id.hot_user_grid_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.hot_user_grid_name);
			holder.follow = (TextView) convertView.findViewById(R.id.hot_user_grid_follow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserInfoDTO user = users.get(position);
		// Every field is rebound on each call, so a reused row never shows the previous user.
		holder.avatar.setImageUrl(user.getAvatar_middle(), imageLoader);
		holder.name.setText(user.getUname());
		holder.follow.setText(user.getFollowing() == 1 ? "已关注" : "关注");
		// A new listener is set each time so the click reports this row's position.
		holder.follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (followListener != null) {
					followListener.onFollowClick(position, v);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		RoundedImageView avatar;
		TextView name;
		TextView follow;
	}
}
