/*
 * Lays out goods two per list row, left and right, so row n shows goods 2n and 2n+1 from the
 * shared list. getView inflates or recycles a row, and bindItem fills both halves: image, optional
 * title tip icon, title, price, struck-through market price, digg count and liked state. Each bind
 * sets fresh click listeners that call back through the adapter's OnGoodActionListener, which is
 * read when the click happens. Images are requested through a Volley ImageLoader that is built on
 * the shared VolleyHelper queue and the ImageCache singleton.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.IconDTO;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

public class ProductAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	
	private String defaultCoverUrl = "http://cdn.lizhi.fm/radio_cover/2014/04/10/10781562543452804.jpg";
	
	/**
	 * Indexed in pairs: row n reads entries 2n and, if present, 2n+1, so the list is read at bind
	 * time and not copied.
	 */
	List<GoodDTO> goods;
	
	RequestQueue requestQueue;
	ImageCache imageCache;
	ImageLoader imageLoader;
	
	/**
	 * Stays null until setListener; the click listeners check it when each click arrives, so
	 * setting it later still takes effect for rows already bound.
	 */
	OnGoodActionListener listener;
	
	private Context context;
	
	public int columns = 2;
	
	public ProductAdapter(Context context,List<GoodDTO> goods){
		
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		
		this.requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
		this.imageCache = ImageCache.getInstance();
		this.imageLoader = new ImageLoader(requestQueue,imageCache);
		
		this.goods = goods;
		
	}
	
	@Override
	public int getCount() {
		if(goods.size() <= 0 ) return 0;
		
		
		// Rows hold two goods each, so an odd count rounds up; for example 5 goods give ceil(2.5)
		// = 3 rows, and the last row shows only a left good.
		return (int) Math.ceil(goods.size() / 2.0);
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ProductViewHolder holder;
		// Rows are recycled, so the holder with the found views is kept in the tag and reused
		// instead of searching the view tree again.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.stagger_product_item_v2, null);
			holder = new ProductViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		bindItem(holder,position);
		
		return convertView;
	
	}
	
	private void bindItem(ProductViewHolder holder ,int position){
		
		
		// The left good of row n is at index 2n; for example row 2 shows index 4.
		GoodDTO goodDTO = goods.get(position * 2);
		
		// Uses the middle-size version of the first attachment, or an empty URL when the good has
		// no attachments.
		String imageUrl = goodDTO.getAttachInfoDTOs() != null && goodDTO.getAttachInfoDTOs().size() > 0 ? goodDTO.getAttachInfoDTOs().get(0).getAttach_middle() : "";
		
		// New listeners on each bind bind the recycled row to the good it now shows and not to the
		// one from an earlier position.
		holder.mainLeft.setOnClickListener(new GoodLeftClickListener(this, goodDTO));
		holder.likeLeft.setOnClickListener(new GoodLeftActionListener(this, goodDTO));
		
		loadImage(holder.imageLeft,imageUrl);
		
		String titleText = goodDTO.getName();
		
		//商品加标签处理
		SpannableString spanTitle = new SpannableString(titleText);
		
		IconDTO iconDTO = goodDTO.getIcondto();
		{
			String iconUrl = iconDTO != null ? iconDTO.getAttach_url() : null;
			
			// Both branches set visibility and gravity because a recycled row may still carry the
			// other state from its last good.
			if(iconUrl != null && !iconUrl.equals("")){
				holder.tipLeft.setVisibility(View.VISIBLE);
				loadImage(holder.tipLeft, iconUrl);
				
				// LeadingMarginSpan.Standard(first, rest) indents only the first line by 38 dp and
				// leaves later lines at 0, while the tip image is shown.
				spanTitle.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dp2px(context, 38), 0), 0, spanTitle.length(), 0);
				
				holder.titleLeft.setGravity(Gravity.TOP);
				holder.titleLeft.setText(spanTitle);
				
			}
			else {
				holder.tipLeft.setVisibility(View.GONE);
				
				// With no tip the title gets no indent and is centred vertically.
				spanTitle.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dp2px(context, 0), 0), 0, spanTitle.length(), 0);
				
				holder.titleLeft.setGravity(Gravity.CENTER_VERTICAL);
				holder.titleLeft.setText(spanTitle);
			}
		}
		
		holder.priceLeft.setText(goodDTO.getPrice());
		holder.diggLeft.setText(goodDTO.getDigg_count() + "人觉得它很萌");

		// An is_digg of 0 shows the not-yet-liked icon; any other value shows the liked one.
		if(goodDTO.getIs_digg() == 0){
			holder.likeIconLeft.setImageResource(R.drawable.icon_product_digg);
		}
		else {
			holder.likeIconLeft.setImageResource(R.drawable.icon_product_digged);
		}

		String marketPriceLeft = goodDTO.getPrice_market();
		// A null or empty market price hides the view and clears its text, so a recycled row shows
		// no old price.
		if(marketPriceLeft != null && !marketPriceLeft.equals("")){
			holder.marketPriceLeft.setVisibility(View.VISIBLE);
			holder.marketPriceLeft.setText(marketPriceLeft);
		}else{
			holder.marketPriceLeft.setVisibility(View.GONE);
			holder.marketPriceLeft.setText("");
		}

		
		
		// Only draw the right half when a second good exists; for example with 5 goods, row 2
		// checks 5 < 5, which is false, so the right half is hidden.
		if((position * 2 +1) < goods.size()){
			
			holder.linearRight.setVisibility(View.VISIBLE);
			
			GoodDTO goodDTO2 = goods.get(position * 2 + 1);
			String imageUrl2 = goodDTO2.getAttachInfoDTOs() != null && goodDTO2.getAttachInfoDTOs().size() > 0 ? goodDTO2.getAttachInfoDTOs().get(0).getAttach_middle() : "";
			
			loadImage(holder.imageRight,imageUrl2);
			
			String titleText2 = goodDTO2.getName();
			
			SpannableString spanTitle2 = new SpannableString(titleText2);
			
			IconDTO iconDTO2 = goodDTO2.getIcondto();
			
			{
				
				String iconUrl2= iconDTO2 != null ? iconDTO2.getAttach_url() : null;
				
				if(iconUrl2 != null && !iconUrl2.equals("")){
					
					holder.tipRight.setVisibility(View.VISIBLE);
					loadImage(holder.tipRight, iconUrl2);
					spanTitle2.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dp2px(context, 38), 0), 0, spanTitle2.length(), 0);
					holder.titleRight.setGravity(Gravity.TOP);
					holder.titleRight.setText(spanTitle2);
					
				}else{
					
					holder.tipRight.setVisibility(View.GONE);
					spanTitle2.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dp2px(context, 0), 0), 0, spanTitle2.length(), 0);
					holder.titleRight.setGravity(Gravity.CENTER_VERTICAL);
					holder.titleRight.setText(spanTitle2);
				}
			}
			
			holder.priceRight.setText(goodDTO2.getPrice());
			holder.diggRight.setText(goodDTO2.getDigg_count() + "人觉得它很萌");
			if (goodDTO2.getIs_digg() == 0) {
				holder.likeIconRight
						.setImageResource(R.drawable.icon_product_digg);
			} else {
				holder.likeIconRight
						.setImageResource(R.drawable.icon_product_digged);
			}

			String marketPriceRight = goodDTO2.getPrice_market();
			if(marketPriceRight != null && !marketPriceRight.equals("")){
				holder.marketPriceRight.setVisibility(View.VISIBLE);
				holder.marketPriceRight.setText(marketPriceRight);
			}else {
				holder.marketPriceRight.setVisibility(View.GONE);
				holder.marketPriceRight.setText("");
			}
			
			// Right listeners are only replaced when a right good exists; when there is none the
			// half is made invisible instead.
			holder.mainRight.setOnClickListener(new GoodRightClickListener(this, goodDTO2));
			holder.likeRight.setOnClickListener(new GoodRightActionListener(this, goodDTO2));
		}
		else{
			// INVISIBLE rather than GONE keeps the right half's space, so a lone left good keeps
			// its place in the layout.
			holder.linearRight.setVisibility(View.INVISIBLE);
			
		}
		
	}
	
	private void loadImage(RoundedImageView imageView, String url) {
		// Each request gets a listener tied to this exact view, so the result lands in the view
		// that asked for it.
		imageView.setImageUrl(url, imageLoader, new ProductImageListener2(this, imageView));
	}
	
	public void setListener(OnGoodActionListener listener){
		this.listener = listener;
	}
	
	/**
	 * The adapter calls onGoodClick for the main area of either half and onGoodAction for the
	 * right like area.
	 */
	public interface OnGoodActionListener {
		public void onGoodClick(GoodDTO good);
		public void onGoodAction(GoodDTO good);
		
	}
	
	class ProductViewHolder {
		TextView titleLeft;
		TextView titleRight;
		
		RoundedImageView imageLeft;
		RoundedImageView imageRight;
		
		RoundedImageView tipLeft;
		RoundedImageView tipRight;
		
		TextView priceLeft;
		TextView priceRight;
		
		TextView marketPriceLeft;
		TextView marketPriceRight;
		
		TextView diggLeft;
		TextView diggRight;

		ImageView likeIconLeft;
		ImageView likeIconRight;
		
		LinearLayout linearLeft;
		LinearLayout linearRight;
		
		LinearLayout mainLeft;
		LinearLayout mainRight;
		
		LinearLayout likeLeft;
		LinearLayout likeRight;

		public void bindViews(View rootView) {
			
			titleLeft = (TextView) rootView.findViewById(R.id.content);
			
			imageLeft = (RoundedImageView) rootView.findViewById(R.id.image_view);
			priceLeft = (TextView) rootView.findViewById(R.id.price);
			marketPriceLeft = (TextView) rootView.findViewById(R.id.price2);
			
			diggLeft = (TextView) rootView.findViewById(R.id.digg_num);
			likeIconLeft = (ImageView) rootView.findViewById(R.id.img_like);

			linearLeft = (LinearLayout) rootView.findViewById(R.id.linear_left);
			
			mainLeft = (LinearLayout) rootView.findViewById(R.id.linear_main);
			likeLeft = (LinearLayout) rootView.findViewById(R.id.like_view);

			// setFlags replaces the paint's flags with strike-through plus anti-alias, so market
			// prices draw crossed out; this is done once per inflated row because the paint stays
			// with the view.
			marketPriceLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			
			tipLeft = (RoundedImageView) rootView.findViewById(R.id.item_title_tip);
			tipLeft.setIsSaveToLocal(false);
			
			
			titleRight = (TextView) rootView.findViewById(R.id.content_right);
			
			imageRight = (RoundedImageView) rootView.findViewById(R.id.image_view_right);
			priceRight = (TextView) rootView.findViewById(R.id.price_right);
			
			marketPriceRight = (TextView) rootView.findViewById(R.id.price2_right);
			
			diggRight = (TextView) rootView.findViewById(R.id.digg_num_right);
			likeIconRight = (ImageView) rootView.findViewById(R.id.img_like_right);
			
			linearRight = (LinearLayout) rootView.findViewById(R.id.linear_right);
			likeRight = (LinearLayout) rootView.findViewById(R.id.like_view_right);
			mainRight = (LinearLayout) rootView.findViewById(R.id.linear_main_right);
			
			
			marketPriceRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			
			tipRight = (RoundedImageView) rootView.findViewById(R.id.item_title_tip_right);
			tipRight.setIsSaveToLocal(false);
		}
	}

}
