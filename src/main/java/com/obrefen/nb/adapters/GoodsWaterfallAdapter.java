/*
 * Binds a list of goods to waterfall grid cells and loads each cell's picture through a Volley
 * ImageLoader built on the shared request queue and image cache. The same list goes to the
 * DelegatingListAdapter base. buildItemView fills a cached ViewHolder with name, price,
 * struck-through market price, like count and like icon, and wraps clicks on the cell body and the
 * like area in per-position listener objects. measureItemHeight estimates a cell's pixel height
 * from the item's stored size plus fixed dip padding, via dipToPixels.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.AppState;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.adapter.DelegatingListAdapter;
import com.obrefen.nb.adapter.ScrollSpeedListener;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

public class GoodsWaterfallAdapter extends DelegatingListAdapter {
	/**
	 * Context kept for inflating rows and for reading the display density.
	 */
	private Context context2;

	/**
	 * This is the list reference given to the base class, so the caller's later changes to it show
	 * through getCount and getItem.
	 */
	private List<GoodDTO> goods;

	RequestQueue requestQueue;
	ImageCache imageCache;
	ImageLoader imageLoader;
	
	int columnSpacing;
	int rowSpacing; 
	int columnWidth; 
	
	/**
	 * Stays null until setListener is called.
	 */
	GoodsItemListener listener;

	public GoodsWaterfallAdapter(Context context, List<GoodDTO> goods) {
	    super(context, new ScrollSpeedListener(), goods);
	    
		context2 = context;
		this.goods = goods;
		requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setListener(GoodsItemListener listener){
		this.listener = listener;
	}

	@Override
	protected View buildItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context2).inflate(R.layout.waterflow_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.content);
			holder.imageView = (RoundedImageView) convertView.findViewById(R.id.image_view);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.marketPriceView = (TextView) convertView.findViewById(R.id.price2);
			holder.diggCountView = (TextView) convertView.findViewById(R.id.digg_num);
			holder.likeIconView = (ImageView)convertView.findViewById(R.id.img_like);
			holder.mainLayout = (LinearLayout)convertView.findViewById(R.id.linear_main);
			holder.likeLayout = (LinearLayout)convertView.findViewById(R.id.like_view);
			// The holder is stored as the view's tag, so recycled rows skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind because setFlags replaces all of the paint's flags, so new and
		// recycled rows both end up with strike-through plus anti-aliasing.
		holder.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
		
		GoodDTO dto = goods.get(position);
		String pathUrl = "";
		// Uses the first attachment's middle-size URL. With a null or empty attachment list, the
		// URL stays empty.
		if (dto.getAttachInfoDTOs() != null && dto.getAttachInfoDTOs().size() > 0) {
			pathUrl = dto.getAttachInfoDTOs().get(0).getAttach_middle();
		}

		holder.imageView.setImageUrl(pathUrl, imageLoader,new GoodsImageListener(this,holder));
		holder.nameView.setText(dto.getName());
		holder.priceView.setText(dto.getPrice());
		holder.diggCountView.setText(dto.getDigg_count()+"人觉得它很萌");
		// An is_digg of 0 shows the not-liked icon, and any other value shows the liked icon.
		if(dto.getIs_digg()==0){
			holder.likeIconView.setImageResource(R.drawable.icon_product_digg);
		}else{
			holder.likeIconView.setImageResource(R.drawable.icon_product_digged);
		}
		String priceMarket = dto.getPrice_market();
		// The text is cleared as well as hidden, so a recycled row cannot keep the previous item's
		// market price.
		if(priceMarket!=null&&(!priceMarket.equals(""))){
			holder.marketPriceView.setVisibility(View.VISIBLE);
			holder.marketPriceView.setText(priceMarket);
		}else{
			holder.marketPriceView.setVisibility(View.GONE);
			holder.marketPriceView.setText("");
		}
		
		// New listener objects are made on every bind, so a recycled row reports its current
		// position and not the one it was first built for.
		holder.mainLayout.setOnClickListener(new GoodsSecondaryClickListener(this, position));
		holder.likeLayout.setOnClickListener(new GoodsPrimaryClickListener(this, position));
		
		return convertView;
	}

	/**
	 * Scales each axis on its own, so the aspect ratio is not kept: taking a 200x100 bitmap to
	 * 100x100 uses factors 0.5 and 1.0. The last argument turns on filtering while resampling.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(((float) width) / (float) bitmapWidth, ((float) height) / (float) bitmapHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
	}

	/**
	 * Column width is the size part of the measure spec held in AppState.pendingCount, and the
	 * item's height is scaled by the width ratio with integer division. Example: a 300 px column
	 * and a 600x800 item give 300*800/600 = 400. At density 2, the fixed 54+12+25+30 dip add 242
	 * px, for 642.
	 */
	public int measureItemHeight(int position) {
		int worklistColumWidth = View.MeasureSpec.getSize(AppState.pendingCount);
	    int itemHeightOriginal = goods.get(position).getHeight();
	    int itemWidthOriginal =  goods.get(position).getWidth();
	    int realItemHeight = 0;
	    // A zero stored width skips the division and so avoids dividing by zero.
	    if(itemWidthOriginal!=0){
	    	realItemHeight = worklistColumWidth * itemHeightOriginal / itemWidthOriginal;
	    }else{
	    	realItemHeight = worklistColumWidth * itemHeightOriginal;
	    }
	    realItemHeight += dipToPixels(context2, 54)+dipToPixels(context2, 12)+dipToPixels(context2, 25)+dipToPixels(context2, 30);//根据布局文件设计 + 边距
	    return realItemHeight;
	}

	/**
	 * Adds 0.5 before truncating to round to the nearest pixel: 25 dip at density 1.5 is 37.5,
	 * which gives 38.
	 */
	public static int dipToPixels(Context context, float dipValue) {
	    float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * The inverse of dipToPixels, with the same rounding: 75 px at density 2 is 37.5, which gives
	 * 38.
	 */
	public int pixelsToDip(Context context, float pixelValue) {
	    float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (pixelValue/scale + 0.5f);  
	}
	
	static class ViewHolder {
		TextView nameView;
		TextView priceView;
		TextView marketPriceView;
		TextView diggCountView;
		RoundedImageView imageView;
		LinearLayout mainLayout;
		ImageView likeIconView;
		LinearLayout likeLayout;
	}
	
	/**
	 * Both callbacks receive the row position.
	 */
	public static interface GoodsItemListener {
	    void onPrimaryClick(int position);
	    void onSecondaryClick(int position);
	}
}
