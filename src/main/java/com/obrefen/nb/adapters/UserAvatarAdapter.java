/*
 * Shows user avatars in a RecyclerView, one gallery_item_avatar row per UserInfoDTO, loading each
 * avatar_small URL and, when the user has group info, the group icon too. The Volley ImageLoader
 * runs on the ImageCache singleton and a request queue supplied by the caller. ItemImageListener
 * and ItemSecondImageListener receive the two loads for the bound holder.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.view.RoundedImageView;

import java.util.List;

public class UserAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private LayoutInflater layoutInflater;
	private List<UserInfoDTO> users;

	RequestQueue requestQueue;
	ImageCache imageCache;
	ImageLoader imageLoader;

	PostListAdapter postListAdapter;
	TopicListAdapter topicAdapter;

	int spanCount;

	/**
	 * Takes the caller's request queue rather than creating or looking one up, so its image
	 * requests share that queue.
	 */
	public UserAvatarAdapter(Context context, List<UserInfoDTO> users, RequestQueue requestQueue, PostListAdapter postListAdapter, int spanCount) {
		super();
		this.context = context;
		this.users = users;
		layoutInflater = LayoutInflater.from(context);

		this.requestQueue = requestQueue;
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(this.requestQueue, imageCache);

		this.postListAdapter = postListAdapter;
		this.spanCount = spanCount;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return users.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		UserAvatarViewHolder viewHolder = (UserAvatarViewHolder)holder;

		// The error image is set before the load on every bind, so it is in place if this request
		// fails.
		viewHolder.avatarImage.setErrorImageResId(R.drawable.ig_profile_photo_default);
		viewHolder.avatarImage.setImageUrl(users.get(position).getAvatar_small(), imageLoader, new ItemImageListener(this, viewHolder));

		// Users without group info hide the icon. The GONE branch also hides an icon left visible
		// by a recycled holder's previous user.
		if (this.users.get(position).getUserGroupInfo() != null) {
			viewHolder.groupIconImage.setVisibility(View.VISIBLE);

			String icon_url = users.get(position).getUserGroupInfo().getUser_group_icon_url();
			viewHolder.groupIconImage.setImageUrl(icon_url,imageLoader, new ItemSecondImageListener(this, viewHolder));
		} else {
			viewHolder.groupIconImage.setVisibility(View.GONE);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_avatar, parent, false);
		return new UserAvatarViewHolder(itemView);
	}

	public class UserAvatarViewHolder extends RecyclerView.ViewHolder {
		RoundedImageView avatarImage;
		RoundedImageView groupIconImage;

		public UserAvatarViewHolder(View view) {
			super(view);
			avatarImage = (RoundedImageView) view.findViewById(R.id.gallery_item_avatar_image);

			groupIconImage = (RoundedImageView)view.findViewById(R.id.userGroupIcon);
			// Set once per holder, because the same icon view is reused for every later bind.
			groupIconImage.setIsSaveToLocal(false);
		}
	}
}
