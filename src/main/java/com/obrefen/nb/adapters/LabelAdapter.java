/*
 * Backs a list view with one row per LabelDTO, showing its name, author, update time and an icon
 * loaded over the network. Each row's views are looked up once into a LabelViewHolder stored as
 * the row's tag, then refilled on every getView as rows are recycled. Icons go through a Volley
 * ImageLoader that is built from the shared VolleyHelper queue and the ImageCache singleton.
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
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

public class LabelAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Held by reference, so rows show the list's contents as they are when each row binds;
	 * getCount and getItem use the same list.
	 */
	List<LabelDTO> labels;
	RequestQueue requestQueue;
	ImageCache imageCache;
	ImageLoader imageLoader;
	private Context context;
	
	public LabelAdapter(Context context,List<LabelDTO> labels){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.labels = labels;
		
		this.requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
		this.imageCache = ImageCache.getInstance();
		// One loader per adapter, built on the shared request queue and the ImageCache singleton,
		// so icons already cached by other screens can be reused.
		this.imageLoader = new ImageLoader(requestQueue,imageCache);
	}
	
	@Override
	public int getCount() {

		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Rows have no stable id, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LabelViewHolder holder;
		// A null convertView means no row is free to recycle, so a new one is inflated and its
		// holder attached; otherwise the holder from the earlier inflate is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_serialize_item_v2, null);
			holder = new LabelViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LabelViewHolder) convertView.getTag();
		}

		LabelDTO labelDTO = labels.get(position);
		
		holder.title.setText(labelDTO.getName());
		holder.author.setText("作者: "+labelDTO.getAuthor());
		holder.updateTime.setText("更新时间: "+ labelDTO.getUpdate_time());

		
		// Reads the middle-size attachment of the label's first icon, and getIcondto1 is expected
		// to return a non-null icon.
		String url = labelDTO.getIcondto1().getAttach_middle();
		
		// A new listener is passed on every bind so the image result goes to this row's current
		// holder.
		holder.icon.setImageUrl(url, imageLoader, new LabelImageListener2(this, holder));
		
		return convertView;
	
	}

	class LabelViewHolder{
		
		RoundedImageView icon;
		TextView title;
		TextView author;
		TextView updateTime;
		TextView update;
		TextView look;
		
		public void bindViews(View rootView) {
			
			icon = (RoundedImageView) rootView.findViewById(R.id.serialize_item_icon);
			title = (TextView) rootView.findViewById(R.id.serialize_item_title);
			author = (TextView) rootView.findViewById(R.id.serialize_item_author);
			updateTime = (TextView) rootView.findViewById(R.id.serialize_item_updatetime);
			update = (TextView) rootView.findViewById(R.id.serialize_item_update);
			look = (TextView) rootView.findViewById(R.id.serialize_item_look);
			
		}
	}

}
