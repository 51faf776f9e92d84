/*
 * Backs a list of PostDTO rows, laying out each post's small content images in one of four
 * arrangements chosen by how many URLs it has: none, one full-width banner, or two or three equal
 * squares. getView recycles a row with its PostViewHolder, then bindItem picks the image
 * arrangement. Each arrangement resets the visibility and layout params of all three covers,
 * because a recycled row can carry another arrangement's settings. Square sizes come from the
 * screen width and are computed once, then cached in fields. Images load through a Volley
 * ImageLoader over this adapter's own request queue and the ImageCache singleton.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.view.RoundedImageView;

import java.util.List;

public class SelectedPostAdapter extends BaseAdapter{

	private List<PostDTO> posts;
	private LayoutInflater inflater;
	private String defaultCoverUrl = "http://cdn.lizhi.fm/radio_cover/2014/04/10/10781562543452804.jpg";
	private Context context;
	public int pageSize = 10;
	/**
	 * Side length of each square when two images show; 0 until the first two-image row computes
	 * it, then reused for all rows.
	 */
	private int twoImageSize;
	/**
	 * Same as twoImageSize, but for rows with three images.
	 */
	private int threeImageSize;
	OnPostActionListener listener;
	
	RequestQueue requestQueue;
	ImageCache imageCache;
	ImageLoader imageLoader;
	
	public SelectedPostAdapter(Context context, List<PostDTO> posts){
		
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		
		// Builds its own request queue with Volley.newRequestQueue instead of using the
		// VolleyHelper queue.
		this.requestQueue = Volley.newRequestQueue(context);
		this.imageCache = ImageCache.getInstance();
		this.imageLoader = new ImageLoader(requestQueue,imageCache);
		
		this.posts = posts;
	}
	
	@Override
	public int getCount() {
		return this.posts.size();
	}

	@Override

	public Object getItem(int position) {
		return  posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.list_item_selectedpost, null);
			holder = new PostViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PostViewHolder) convertView.getTag();
		}

		bindItem(holder, position);
		
		return convertView;
	}
	
	private void bindItem(PostViewHolder holder,int position){
		
		PostDTO post = posts.get(position);
		
		bindHeader(holder,post ,position);
		
		List<String> imageUrls = post.getContentImg_small();
		
		// The number of small image URLs picks the layout; getContentImg_small is expected to
		// return a non-null list.
		if(imageUrls.size() == 0){ //无图片
			bindNoImage(holder,post);
		}
		else if(imageUrls.size() == 1){//一张图片
			bindSingleImage(holder,imageUrls);
		}
		else if(imageUrls.size() == 2){//两张图片
			bindTwoImages(holder,imageUrls);
		}
		else if(imageUrls.size() == 3){//三张图片
			bindThreeImages(holder,imageUrls);
		}
	}
	
	private void bindNoImage(PostViewHolder holder,PostDTO post){
		holder.cover1.setVisibility(View.GONE);
		holder.cover2.setVisibility(View.GONE);
		holder.cover3.setVisibility(View.GONE);
		
		
		// Drops any fixed size or banner height that the recycled cover1 had from a previous
		// layout.
		holder.cover1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
	}
	private void bindHeader(PostViewHolder holder,PostDTO post,int position){

		
		
	}
	
	private void bindSingleImage(PostViewHolder holder, List<String> imageUrls){
		
		holder.cover1.setVisibility(View.VISIBLE);
		holder.cover2.setVisibility(View.GONE);
		holder.cover3.setVisibility(View.GONE);
		
		// One image spans the full width at a fixed 130 dp height, and CENTER_CROP fills that box
		// by cropping whatever does not fit.
		holder.cover1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ScreenUtil.dp2px(context, 130)));
		holder.cover1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		if(imageUrls != null && imageUrls.size() > 0){
			this.loadImage(holder.cover1, imageUrls.get(0));
		}
		
	}
	private void bindTwoImages(PostViewHolder holder, List<String> imageUrls){
		
		holder.cover1.setVisibility(View.VISIBLE);
		holder.cover2.setVisibility(View.VISIBLE);
		holder.cover3.setVisibility(View.GONE);
		
		holder.cover1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		if(twoImageSize <= 0){
			// Removes 30 dp of side padding and a 6 dp gap from the screen width and halves the
			// rest; for example, a width of 1080 with the dp values at 90 and 18 gives (1080 - 90
			// - 18) / 2 = 486.
			twoImageSize =(ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 30) - ScreenUtil.dp2px(context, 6)) / 2;
		}
		
		holder.cover1.setLayoutParams(new LinearLayout.LayoutParams(twoImageSize,twoImageSize));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(twoImageSize,twoImageSize);
		// A 3 dp left margin on the second square separates it from the first.
		params.setMargins(ScreenUtil.dp2px(context, 3), 0, 0, 0);
		holder.cover2.setLayoutParams(params);
		
		if(imageUrls !=null && imageUrls.size() > 1){
			this.loadImage(holder.cover1, imageUrls.get(0));
			this.loadImage(holder.cover2, imageUrls.get(1));
		}
	}
	
	private void bindThreeImages(PostViewHolder holder, List<String> imageUrls){
		
		holder.cover1.setVisibility(View.VISIBLE);
		holder.cover2.setVisibility(View.VISIBLE);
		holder.cover3.setVisibility(View.VISIBLE);
		
		
		if(threeImageSize <= 0){
			// Removes 30 dp of padding and 12 dp for the gaps, then splits the rest in three; for
			// example, (1080 - 90 - 36) / 3 = 318.
			threeImageSize = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 30) - ScreenUtil.dp2px(context, 12)) / 3;
		}
		
		holder.cover1.setLayoutParams(new LinearLayout.LayoutParams(threeImageSize,threeImageSize));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(threeImageSize,threeImageSize);
		params.setMargins(ScreenUtil.dp2px(context, 3), 0, 0, 0);
		holder.cover2.setLayoutParams(params);
		// cover2 and cover3 share one params object, so both get the same size and the same 3 dp
		// left margin.
		holder.cover3.setLayoutParams(params);
		
		if(imageUrls != null && imageUrls.size() > 2){
			this.loadImage(holder.cover1, imageUrls.get(0));
			this.loadImage(holder.cover2, imageUrls.get(1));
			this.loadImage(holder.cover3, imageUrls.get(2));
		}
		
	}
	
	private void loadImage(RoundedImageView imageView, String url){
		
		// A new PostImageListener is passed each time so the result goes to this specific cover
		// view.
		imageView.setImageUrl(url, imageLoader, new PostImageListener(this, imageView));
		
	}
	
	public void setListener(OnPostActionListener listener) {

		this.listener = listener;
	}
	
	/**
	 * Callbacks that carry the row position and the clicked view for image, title and digg clicks.
	 */
	public interface OnPostActionListener {
		public void onImageClick(int position, View view);

		public void onTitleClick(int position, View view);

		public void onDiggClick(int position, View view);
	}
	
	class PostViewHolder {
		RoundedImageView cover1;
		RoundedImageView cover2;
		RoundedImageView cover3;
		RoundedImageView choiceBackground;
		TextView choiceTitle;
		
		public void bindViews(View rootView) {
			
			cover1 = (RoundedImageView) rootView.findViewById(R.id.item_Image1);
			cover2 = (RoundedImageView) rootView.findViewById(R.id.item_Image2);
			cover3 = (RoundedImageView) rootView.findViewById(R.id.item_Image3);
			choiceBackground = (RoundedImageView) rootView.findViewById(R.id.choice_image_bg);
			choiceTitle = (TextView) rootView.findViewById(R.id.choice_title);
		}
	}


}
