/*
 * Supplies a grid or list with one view per product category, showing the category title and its
 * middle-size icon. The constructor builds an ImageLoader over the shared Volley request queue and
 * the shared image cache. getView reuses recycled views through a holder stored as the view tag.
 * It then hands each icon URL to that loader, with a CategoryImageListener tied to this adapter
 * and that image view.
 */
package com.obrefen.nb.adapters;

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
import com.obrefen.nb.dtos.IconDTO;
import com.obrefen.nb.dtos.ProductCateDTO;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	RequestQueue requestQueue;
	ImageCache imageCache;
	ImageLoader imageLoader;//图片加载器
	private List<ProductCateDTO> categories;
	
	public CategoryAdapter(Context context,List<ProductCateDTO> categories){
		this.context = context;
		this.categories = categories;
		inflater = LayoutInflater.from(context);
		requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids only stay stable while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//获取控件
		CategoryViewHolder viewHolder;
		if(convertView == null){
			// A new row is inflated only when no recycled view is offered; the holder then caches
			// the two child lookups so later reuse skips findViewById.
			convertView = inflater.inflate(R.layout.item_recommeded_label,null);
			viewHolder = new CategoryViewHolder();
			viewHolder.bindViews(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (CategoryViewHolder) convertView.getTag();
		}

		viewHolder.image.setIsSaveToLocal(false);
		
		ProductCateDTO productCateDTO = categories.get(position);
		
		IconDTO iconDTO = productCateDTO.getIcondto();
		if(iconDTO != null){
			String url_icon = iconDTO.getAttach_middle();
			// An icon is requested only for a non-null, non-empty middle-size URL; otherwise no
			// load starts for this row.
			if(url_icon != null && !url_icon.equals("")){
				loadImage(viewHolder.image, url_icon);
			}
		}
		
		if(productCateDTO.getTitle() != null){
			viewHolder.title.setText(productCateDTO.getTitle());
		}
		
		return convertView;
	}
	
	private void loadImage(RoundedImageView image,String url){
		image.setImageUrl(url, imageLoader, new CategoryImageListener(this,image));
	}
	
	class CategoryViewHolder{

		RoundedImageView image;
		TextView title;
		
		public void bindViews(View view){
			image = (RoundedImageView) view.findViewById(R.id.grid_image);
			title = (TextView) view.findViewById(R.id.grid_title);
		}
		
	}

}
