/*
 * Shows a list of topics, each with a cover photo, type icon, title, like count and icon, an
 * optional label strip and, for activity topics, a time-and-place line. getCount reports one row
 * for an empty list, and getView turns that row into a hidden placeholder while recording the
 * state in hasItems. Images load through a Volley ImageLoader over the shared queue and cache.
 * PhotoImageListener, TypeIconListener and LabelImageListener3 each write into the row's
 * ViewHolder. The showTypeIcon and showLabelLayout flags, set from outside, change what rows bound
 * later show.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.AppState;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.view.StrokeTextView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

public class TopicListAdapter2 extends BaseAdapter {
	private Context context;
	private List<TopicDTO> topics;
	private LayoutInflater inflater;
	RequestQueue requestQueue;
	ImageCache imageCache;
	ImageLoader imageLoader;
	/**
	 * Written by getCount, and false while the topic list is empty.
	 */
	boolean hasItems = true;
	boolean showTypeIcon = true;
	boolean showLabelLayout = false;

	public TopicListAdapter2(Context context, List<TopicDTO> topics) {
		this.context = context;
		this.topics = topics;
		inflater = LayoutInflater.from(context);
		requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	@Override
	public int getCount() {
		// An empty list still yields one row, which getView hides, so the list never gets a count
		// of zero.
		if (topics.size() == 0) {
			hasItems = false;
			return 1;
		} else {
			hasItems = true;
			return topics.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.topic_list_item, null);
			holder = new ViewHolder();
			holder.photoView = (RoundedImageView) convertView.findViewById(R.id.photo_imageview);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTopicTitle);
			holder.likeCountView = (TextView) convertView.findViewById(R.id.tvLikeNum);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rela_layout);
			holder.typeIconView = (RoundedImageView) convertView.findViewById(R.id.type);
			holder.descriptionView = (StrokeTextView) convertView.findViewById(R.id.description);
			holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.label_layout);
			holder.labelImageView = (RoundedImageView) convertView.findViewById(R.id.lable_img);
			holder.labelNameView = (TextView) convertView.findViewById(R.id.label_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// True only in the empty case (position 0, size 0), so the hidden placeholder never reads
		// a topic.
		if (position == topics.size()) {
			convertView.setVisibility(View.GONE);// 列表为空时的占位行
		} else {
			convertView.setVisibility(View.VISIBLE);
			TopicDTO dto = topics.get(position);
			holder.labelImageView.setIsSaveToLocal(false);
			String labelImgUrl=dto.getShow_special_url();
			// A label image is requested only for a non-null, non-empty special URL, and the label
			// name is set only when it is non-null.
			if(labelImgUrl!=null&&(!labelImgUrl.equals(""))){
				holder.labelLayout.setVisibility(View.VISIBLE);
				if(dto.getShow_special_name()!=null){
					holder.labelNameView.setText(dto.getShow_special_name());
				}
				
				holder.labelImageView.setImageUrl(labelImgUrl, imageLoader,new LabelImageListener3(this,holder));
			}else{
				holder.labelLayout.setVisibility(View.GONE);
			}

			// Runs after the URL check, so the label strip's final visibility follows
			// showLabelLayout alone.
			if(showLabelLayout){
				holder.labelLayout.setVisibility(View.VISIBLE);
			}else{
				holder.labelLayout.setVisibility(View.GONE);
			}
			
			// 后面的动态 对应的封面图片
			if (dto.getAttachInfoDTOs().size() > 0) {
				String formPhotoUrl = dto.getAttachInfoDTOs().get(0).getAttach_url();
				// Photo and type icon are bound only when the topic has at least one attachment.
				// The cover is the first attachment's full URL.
				holder.photoView.setImageUrl(formPhotoUrl, imageLoader, new PhotoImageListener(this,holder));

				String imageTypeUrl = dto.getIcon_url();
				if (dto.getType().equals("activity")) {
					// End time is in seconds and is scaled by 1000 to compare with the clock in
					// milliseconds: an end time of 100 becomes 100000. A zero end time skips the
					// check and keeps the topic's own icon and the current text color.
					if(dto.getActivity_end_time()!=0){
						if(System.currentTimeMillis()>dto.getActivity_end_time()*1000){
							// For an ended activity, the type icon is swapped for
							// AppState.endImageUrl and the description is drawn in the separator
							// color.
							imageTypeUrl = AppState.endImageUrl;
							holder.descriptionView.setTextColor(context.getResources().getColor(R.color.separate_line));
						}else{
							holder.descriptionView.setTextColor(context.getResources().getColor(R.color.color_type_activity));
						}
					}
				}
				// This only sets visibility; the icon image is requested below either way.
				if(showTypeIcon){
					holder.typeIconView.setVisibility(View.VISIBLE);
				}else{
					holder.typeIconView.setVisibility(View.GONE);
				}
				
				holder.typeIconView.setImageUrl(imageTypeUrl, imageLoader,new TypeIconListener(this,holder));
			}

			holder.titleView.setText(dto.getTitle());
			holder.likeCountView.setText(String.valueOf(dto.getDigg_count()));
			Drawable drawable;
			if (dto.getIsLike() == 0) {
				drawable = context.getResources().getDrawable(R.drawable.article_list_notdigg);
			} else {
				drawable = context.getResources().getDrawable(R.drawable.article_list_digged);
			}
			// setCompoundDrawables draws with the drawable's own bounds, so these are first set to
			// its minimum size; otherwise it would draw at zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.likeCountView.setCompoundDrawables(drawable, null, null, null);
			
			// The last topic also gets an 11 dip bottom margin, and every other row gets a bottom
			// margin of 0. Both branches set all four sides, so recycled rows are reset.
			if(position==topics.size()-1){
				MarginLayoutParams params = (MarginLayoutParams)holder.contentLayout.getLayoutParams();
				int margin =ScreenUtil.dipToPx(context, 11);
				
		        params.setMargins(margin, margin, margin, margin);
		        // The params object is changed in place, so a layout pass must be requested for
		        // the new margins to apply.
		        holder.contentLayout.requestLayout();
			}else{
				MarginLayoutParams params = (MarginLayoutParams)holder.contentLayout.getLayoutParams();
				int margin =ScreenUtil.dipToPx(context, 11);
				
		        params.setMargins(margin, margin, margin, 0);
		        holder.contentLayout.requestLayout();
			}
			
			// The StrokeTextView gets the same time-and-place string as both its text and its
			// border text, and other topic types hide the line.
			if(dto.getType().equals("activity")){
				holder.descriptionView.setVisibility(View.VISIBLE);
				holder.descriptionView.setText(dto.getActivity_time()+" "+dto.getActivity_place());
				holder.descriptionView.setBorderText(dto.getActivity_time()+" "+dto.getActivity_place());
			}else{
				holder.descriptionView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * Inner class that holds the child views found once per inflated row, stored as the view's
	 * tag. The image listeners read its fields directly.
	 */
	class ViewHolder {
		private Context context;
		private TextView titleView;
		private TextView labelNameView;
		private ImageView arrowView;
		private ImageView thumbView;
		private ImageView avatarView;
		private ImageView iconView;
		private TextView likeCountView;
		private StrokeTextView descriptionView;
		
		RoundedImageView photoView;
		RoundedImageView typeIconView;
		RoundedImageView labelImageView;
		private LinearLayout labelLayout;
		private RelativeLayout contentLayout;
	    private boolean selected;

	    public boolean getSelected() {
	        return selected;
	    }

	    public void setSelected(boolean selected) {
	        this.selected = selected;
	    }
	}

	public boolean getShowTypeIcon() {
		return showTypeIcon;
	}

	/**
	 * Read in getView, so the change affects rows bound after it; rows already on screen keep
	 * their state until rebound.
	 */
	public void setShowTypeIcon(boolean showTypeIcon) {
		this.showTypeIcon = showTypeIcon;
	}

	public boolean getShowLabelLayout() {
		return showLabelLayout;
	}

	/**
	 * Read in getView, so it applies to rows bound after the change.
	 */
	public void setShowLabelLayout(boolean showLabelLayout) {
		this.showLabelLayout = showLabelLayout;
	}
}
