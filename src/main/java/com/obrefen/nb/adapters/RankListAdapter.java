/*
 * Binds ranking entries to fragment_find_rank_main_item_v2 rows, reusing views through a
 * RankViewHolder kept as the tag. The rank badge and level icon are found by building drawable
 * field names and reading them from R.drawable by reflection. The score line depends on scoreType.
 * The avatar is loaded through a Volley ImageLoader built on the shared RequestQueue and
 * ImageCache. The attention icon, avatar and center layout each get a click listener that carries
 * the adapter and position.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.RankDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.lang.reflect.Field;
import java.util.List;

public class RankListAdapter extends BaseAdapter {

	OnRankItemListener listener;
	ImageCache imageCache;
	ImageLoader imageLoader;
	RequestQueue requestQueue;
	
	public RankListAdapter(Context context,List<RankDTO> ranks,String scoreType) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.ranks = ranks;
		this.scoreType = scoreType;
		// Uses the RequestQueue from VolleyHelper instead of one passed in, so all rank lists
		// share that helper's queue.
		this.requestQueue    = VolleyHelper.getInstance(context).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(this.requestQueue,imageCache);
	}
	
	private Context context;
	LayoutInflater inflater;
	private List<RankDTO> ranks;
	String scoreType;//0=score,1=post count,2=invite count
	@Override
	public int getCount() {
		return ranks.size();
	}

	@Override
	public Object getItem(int arg0) {
		return ranks.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		RankViewHolder holder = null;
		// Child views are bound once per inflated row; recycled rows only get their data and
		// listeners reset below.
		if(convertView == null) {
			holder = new RankViewHolder();
			convertView = inflater.inflate(R.layout.fragment_find_rank_main_item_v2, null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (RankViewHolder) convertView.getTag();
		}
		RankDTO rank = ranks.get(arg0);
		UserInfoDTO userInfoDTO = rank.getUserInfoDTO();
		
		//level data
		int index = arg0 +1;
		try {
			// Rank badges are 1-based, so position 0 looks up icon_rank_1, position 1 looks up
			// icon_rank_2, and so on.
			Field f_rank = R.drawable.class.getField("icon_rank_"+index);
			// For a static field getInt ignores its argument, so the call returns the drawable's
			// resource id whatever object is passed.
			int i_rank = f_rank.getInt(f_rank.getName());
			holder.rankIcon.setImageResource(i_rank);
					
			//使用Java 反射机制 ,其实程序编译产生的R 文件里的每个静态内部类也是一个类,
            //因此可以得到它的 Class 对象 ,故可通过反射得到这些静态内部类里的变量.
			Field f = R.drawable.class.getField("icon_level_"+userInfoDTO.getUserCreditDTO().getLevelInfoDTO().getLevel());
			int i = f.getInt(f.getName());
			holder.levelIcon.setImageResource(i);
			
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		//score
		if(scoreType.equals("0")) {
			holder.scoreView.setText("鸡腿：" + rank.getScore());
		}
		else if (scoreType.equals("1")) {
			holder.scoreView.setText("爆料数："+rank.getPost_totalnum());
		}
		else if(scoreType.equals("2")) {
			holder.scoreView.setText("邀请人数："+rank.getInvite_totalnum());
		}
		
		// Name, avatar, follow icon and follow click are bound only when user info is present.
		if(userInfoDTO != null) {
			holder.nameView.setText(userInfoDTO.getUname());
			holder.avatarView.setImageUrl(userInfoDTO.getAvatar_middle(), imageLoader,new ProfilePhotoListener(this, holder));
			if(userInfoDTO.getFollowing() == 1) {
				holder.attentionIcon.setImageResource(R.drawable.icon_attentioned);
			}
			else {
				holder.attentionIcon.setImageResource(R.drawable.icon_attention);
			}
			
			// icon_attentioned marks a followed user (getFollowing() == 1); every other value
			// shows icon_attention.
			holder.attentionIcon.setOnClickListener(new AdapterItemClickListener(this,arg0));
		}
		holder.avatarView.setOnClickListener(new AdapterSecondaryClickListener(this,arg0));
		holder.centerLayout.setOnClickListener(new AdapterTertiaryClickListener(this,arg0));
		return convertView;
	}
	
	public void setOnRankItemListener(OnRankItemListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Callbacks for a rank row; onFollowClick and onAvatarClick take the row position and the
	 * tapped view.
	 */
	public interface OnRankItemListener {
		public void onFollowClick(int position,View view);
		public void onAvatarClick(int position,View view);
	}
	
	class RankViewHolder {
		RoundedImageView avatarView;
		TextView nameView;
		ImageView levelIcon;
		TextView scoreView;
		ImageView attentionIcon;
		
		RelativeLayout centerLayout;
		
		ImageView rankIcon;
		
		/**
		 * Must be called once on a newly inflated row before the holder is used, because every
		 * view field starts out null.
		 */
		public void bindViews(View convertView) {
			 rankIcon = (ImageView) convertView.findViewById(R.id.find_rank_main_item_rank);
			 avatarView = (RoundedImageView) convertView.findViewById(R.id.find_rank_main_item_icon);
			 nameView = (TextView) convertView.findViewById(R.id.find_rank_main_item_title);
			 levelIcon = (ImageView) convertView.findViewById(R.id.find_rank_main_item_lv);
			 scoreView = (TextView) convertView.findViewById(R.id.find_rank_main_item_num);
			 attentionIcon = (ImageView) convertView.findViewById(R.id.find_rank_main_item_attention);
			 centerLayout = (RelativeLayout) convertView.findViewById(R.id.find_rank_main_item_center_layout);
		}
	}

}
