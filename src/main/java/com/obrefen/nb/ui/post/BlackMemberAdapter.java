/*
 * Feeds a list view of blocked users, keeping each row's child views in a holder stored as the
 * view's tag so recycled rows skip the lookups. Each row shows the user's avatar and level icon,
 * loaded through one Volley ImageLoader built over the helper's request queue and the image cache.
 * It also shows the name and a remove button. The remove button gets a click listener built from
 * this adapter and the row position. removeListener holds the callback registered through
 * setOnRemoveListener.
 */
package com.obrefen.nb.ui.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * 黑名单适配器
 * 
 */
public class BlackMemberAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list held by reference and read directly by getCount, getItem and getView.
	 */
	private List<UserInfoDTO> members;
	RequestQueue requestQueue;
	ImageLoader imageLoader;
	ImageCache imageCache;
	BlackMemberRemoveListener removeListener;
	
	public BlackMemberAdapter (Context c, List<UserInfoDTO> m) {
		context = c;
		members = m;
		// The queue and cache come from getInstance calls and are shared with the single
		// ImageLoader built from them.
		requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so an id follows the slot rather than the user when
		// members change.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		BlackMemberViewHolder holder;
		
		// Only new rows inflate the layout and find child views. Recycled rows take the holder
		// back from the tag.
		if (convertView == null) {
			view = LayoutInflater.from(context)
					.inflate(R.layout.black_member_list_item, null);
			
			holder = new BlackMemberViewHolder();
			holder.photo = (RoundedImageView)view.findViewById(R.id.photo_imageview);
			holder.name = (TextView)view.findViewById(R.id.name_view);
			holder.levelIcon = (RoundedImageView)view.findViewById(R.id.userClass);
			holder.removeView = (TextView)view.findViewById(R.id.remove);
			view.setTag(holder);
		} else {
			holder = (BlackMemberViewHolder)view.getTag();
		}
		
		UserInfoDTO user = members.get(position);
		// Avatar load gets a BlackMemberImageListener built with this adapter and the row's
		// holder.
		holder.photo.setImageUrl(user.getAvatar_small(), imageLoader
				, new BlackMemberImageListener(this, holder));
		holder.name.setText(user.getUname());
		// Saving to local storage is turned off for the level icon before its URL is set.
		holder.levelIcon.setIsSaveToLocal(false);
		// Each user must carry credit and level info, since the icon URL is read through both.
		holder.levelIcon.setImageUrl(user.getUserCreditDTO().getLevelInfoDTO().getSrc(), 
				imageLoader, new ImageLoadListener(this, holder));
		// A new listener is attached on every bind, so a recycled row's remove button carries the
		// current position, not the one it was first built for.
		holder.removeView.setOnClickListener(new ItemClickListener(this, position));
		
		return view;
	}
	
	public void setOnRemoveListener (BlackMemberRemoveListener listener) {
		removeListener = listener;
	}
	
	/**
	 * Callback for a row removal, given the row position and a view.
	 */
	public interface BlackMemberRemoveListener {
		void onRemove(int position, View view);
	}
	
	class BlackMemberViewHolder {
		RoundedImageView photo;
		TextView name;
		RoundedImageView levelIcon;
		TextView removeView;
	}
}
