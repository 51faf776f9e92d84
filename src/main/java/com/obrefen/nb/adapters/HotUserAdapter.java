package com.obrefen.nb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.HotUserDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

/**
 * 热门用户列表：头像、昵称、简介和关注按钮
 */
public class HotUserAdapter extends RecyclerView.Adapter<HotUserAdapter.HotUserHolder> {

	public interface HotUserAdapterListener {
		void onFollowClick(int position, View view);

		void onUserClick(int position, View view);
	}

	private LayoutInflater inflater;
	private List<HotUserDTO> users;
	private ImageLoader imageLoader;
	HotUserAdapterListener listener;

	public HotUserAdapter(Context context, List<HotUserDTO> users) {
		this.inflater = LayoutInflater.from(context);
		this.users = users;
		// Images go through the shared request queue and the shared ImageCache instance.
		this.imageLoader = new ImageLoader(VolleyHelper.getInstance(context).getRequestQueue(), ImageCache.getInstance());
	}

	public void setListener(HotUserAdapterListener listener) {
		this.listener = listener;
	}

	@Override
	public HotUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HotUserHolder(inflater.inflate(R.layout.item_hot_user, parent, false));
	}

	@Override
	public void onBindViewHolder(HotUserHolder holder, final int position) {
		UserInfoDTO user = users.get(position).getUserInfoDTO();
		// When a row has no user info, its avatar and text keep whatever the recycled holder
		// showed before.
		if (user != null) {
			holder.avatarView.setImageUrl(user.getAvatar_middle(), imageLoader);
			holder.nameView.setText(user.getUname());
			holder.introView.setText(user.getIntro());
			// Only a following value of 1 counts as followed.
			holder.followView.setText(user.getFollowing() == 1 ? "已关注" : "关注");
		}
		// The listener field is read at click time, so it may be set after binding. The position
		// is the one captured when the row was bound.
		holder.followView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFollowClick(position, v);
				}
			}
		});
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onUserClick(position, v);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return users.size();
	}

	/**
	 * The holder is static, so it holds no reference to the adapter.
	 */
	public static class HotUserHolder extends RecyclerView.ViewHolder {
		NetworkImageView avatarView;
		TextView nameView;
		TextView introView;
		TextView followView;

		public HotUserHolder(View itemView) {
			super(itemView);
			avatarView = (NetworkImageView) itemView.findViewById(R.id.hot_user_avatar);
			nameView = (TextView) itemView.findViewById(R.id.hot_user_name);
			introView = (TextView) itemView.findViewById(R.id.hot_user_intro);
			followView = (TextView) itemView.findViewById(R.id.hot_user_follow);
		}
	}
}
