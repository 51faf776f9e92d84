/*
 * Binds invite records to RecyclerView items with the same row layout and binding steps as the
 * ListView invite adapter. onCreateViewHolder inflates a row, and RecyclerInviteViewHolder looks
 * up its child views once. onBindViewHolder then fills those views from the record at the
 * position. It loads images through one ImageLoader shared by all items and attaches click
 * listeners that carry the bound position.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.InviteInfoDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InviteRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<InviteInfoDTO> invites;
	private Context context;
	RequestQueue requestQueue;
	ImageCache imageCache;
	/**
	 * Built in the constructor on the shared Volley queue and image cache; every item's image
	 * request goes through this one loader.
	 */
	ImageLoader imageLoader;
	OnInviteItemListener listener;

	public InviteRecyclerAdapter(Context context, List<InviteInfoDTO> invites) {
		this.context = context;
		this.invites = invites;
		requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	@Override
	public int getItemCount() {
		return invites.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent with attachToRoot false gives the row the parent's layout
		// params and leaves attaching the row to the RecyclerView.
		View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_friend_list_item, parent , false);
		return new RecyclerInviteViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because onCreateViewHolder returns this holder type for every viewType.
		RecyclerInviteViewHolder holder = (RecyclerInviteViewHolder) viewHolder;

		InviteInfoDTO invite = invites.get(position);
		UserInfoDTO userInfo = invite.getUserInfoDTO();
		// When the invite has no user info, the avatar, name, badge and follow views keep whatever
		// the recycled holder last showed.
		if(userInfo!=null){
			holder.photoView.setImageUrl(userInfo.getAvatar_middle(), imageLoader,new RecyclerPhotoLoadListener(this,holder));

			holder.nameView.setText(userInfo.getUname());

			//设置等级头标
			holder.classIcon.setIsSaveToLocal(false);
			try{
				// A null anywhere in the credit and level chain throws, and the exception is
				// swallowed, so the level badge is left as it was.
				holder.classIcon.setImageUrl(userInfo.getUserCreditDTO().getLevelInfoDTO().getSrc(), imageLoader,new RecyclerLevelIconListener(this,holder));
			}catch(Exception e){
			}

			//设置组织头标
			holder.groupIcon.setIsSaveToLocal(false);
			// Missing group info hides the badge with GONE so it takes no row space.
			if (userInfo.getUserGroupInfo() != null)
			{
				holder.groupIcon.setVisibility(View.VISIBLE);
				try
				{
					holder.groupIcon.setImageUrl(userInfo.getUserGroupInfo().getUser_group_icon_url(), imageLoader, new RecyclerGroupIconListener(this,holder));
				}catch(Exception e){}
			}
			else {
				holder.groupIcon.setVisibility(View.GONE);
			}

			//设置关注头标
			if (userInfo.getFollowing() == 1) {
				// Only a following value of exactly 1 picks the followed icon.
				holder.attentionIcon
						.setImageResource(R.drawable.icon_attentioned);
			} else {
				holder.attentionIcon.setImageResource(R.drawable.icon_attention);
			}
			// The listener captures the position as it was at bind time.
			holder.attentionIcon.setOnClickListener(new RecyclerAttentionClickListener(this,position));
		}

		String strTime = invite.getCtime();

		try {
			// ctime is in seconds and is scaled by 1000 to milliseconds; null or non-numeric text
			// throws, and the time view is left unchanged.
			String str_Time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(strTime)*1000));

			holder.timeView.setText(str_Time);
		} catch (Exception ign) {
		}

		String userDesc = invite.getInvite_score() + "个鸡腿奖励已发放。请注意查看哦~";

		int start = "".length();
		// Only the score is colored: for a score of "7" the span covers characters 0 to 1.
		int end = "".length() + invite.getInvite_score().length();
		SpannableString sb = new SpannableString(userDesc);
		sb.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.main_color_text)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// A score of exactly "0" shows a plain message that today's invite reward limit has been
		// reached instead of the colored line.
		if (invite.getInvite_score().equals("0")) {
			userDesc = "你今天成功邀请好友的鸡腿奖励已达到上限";
			holder.chickenText.setText(userDesc);
		} else {
			holder.chickenText.setText(sb);
		}

		holder.mainLayout.setOnClickListener(new RecyclerItemClickListener(this,position));
	}

	public void setOnInviteItemListener(OnInviteItemListener listener){
		this.listener = listener;
	}
	public interface OnInviteItemListener{
		void onAttentionClick(int position, View view);
		void onRowClick(int position, View view);
	}

	/**
	 * Resolves each child view of a row once when the holder is created, so a rebind only sets
	 * content.
	 */
	public class RecyclerInviteViewHolder extends RecyclerView.ViewHolder {
		RoundedImageView photoView;
		TextView nameView;
		RoundedImageView classIcon;
		RoundedImageView groupIcon;
		ImageView attentionIcon;
		TextView chickenText;
		TextView timeView;
		LinearLayout mainLayout;

		public RecyclerInviteViewHolder(View convertView) {
			super(convertView);
			photoView = (RoundedImageView) convertView.findViewById(R.id.photo_imageview);
			nameView = (TextView) convertView.findViewById(R.id.name_view);
			classIcon = (RoundedImageView) convertView.findViewById(R.id.userClass);
			groupIcon = (RoundedImageView) convertView.findViewById(R.id.userGroupIcon);
			attentionIcon = (ImageView) convertView.findViewById(R.id.find_rank_main_item_attention);
			chickenText = (TextView) convertView.findViewById(R.id.txt_chicken);
			timeView = (TextView) convertView.findViewById(R.id.timeView);
			mainLayout = (LinearLayout) convertView.findViewById(R.id.linear_main);
		}
	}
}
