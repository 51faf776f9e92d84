/*
 * Adapts a list of feed items to numbered chapter rows. Each label counts back from the list size,
 * so the first item gets the highest number. Only the first row shows the image, and items flagged
 * selected get the highlighted background and white text. Rows are recycled through a view holder
 * kept in the view's tag.
 */
package com.obrefen.nb.ui.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.FeedDTO;

import java.util.List;

class SerializeContentAdapter extends BaseAdapter {

	Context context;
	List<FeedDTO> items;
	LayoutInflater inflater;

	/**
	 * Caches a row's text and image views so that recycled rows skip the findViewById lookups.
	 */
	class SerializeContentViewHolder {
		TextView titleView;
		ImageView imageView;

		public void bindViews(View view) {
			titleView = (TextView) view
					.findViewById(R.id.serialize_main_content_text);
			imageView = (ImageView) view
					.findViewById(R.id.serialize_main_content_image);
		}
	}

	SerializeContentViewHolder holder;

	public SerializeContentAdapter(Context context, List<FeedDTO> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and given a new holder only when no view is offered for reuse.
		// Otherwise the holder stored in the tag is read back.
		SerializeContentViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.fragment_serialize_content_item_v2, null);
			holder = new SerializeContentViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SerializeContentViewHolder) convertView.getTag();
		}
		// chapters are numbered from newest (first) to oldest (last)
		int index = items.size() - position;
		// Example: with 5 items, position 0 is labelled 5 and position 4 is labelled 1.
		holder.titleView.setText("第" + index + "话");
		// Visibility, background and color are set in both branches because a recycled row still
		// carries the state of the item it showed last.
		if (position == 0) {
			holder.imageView.setVisibility(View.VISIBLE);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}
		if (items.get(position).isSelected) {
			holder.titleView
					.setBackgroundResource(R.drawable.bg_serialize_item_text_selected_v2);
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.titleView
					.setBackgroundResource(R.drawable.bg_serialize_item_text_normal_v2);
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.color_broke_author));
		}
		return convertView;
	}
}
