/*
 * Binds labels to gallery_item grid cells and reuses cells through a view holder kept in the tag.
 * Labels of type "2" show their name with an oval tag image; every other type shows only the main
 * image, set non-oval. Images come from each label's icon attachment through a Volley ImageLoader
 * backed by the shared ImageCache. Listener objects write the results back into the holder.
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
import com.android.volley.toolbox.Volley;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.view.RoundedImageView;

import java.util.List;

public class LabelGridAdapter extends BaseAdapter {

	TopicListAdapter topicAdapter;

	private List<LabelDTO> labels;
	private Context context;
	private LayoutInflater inflater;

	RequestQueue requestQueue;
	ImageCache imageCache;
	ImageLoader imageLoader;

	public LabelGridAdapter(Context context, List<LabelDTO> data) {
		this.context = context;
		this.labels = data;

		this.inflater = LayoutInflater.from(context);

        // Each adapter instance creates its own request queue, while the image cache is the shared
        // singleton.
        this.requestQueue = Volley.newRequestQueue(context);
        imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	public int getCount() {
		return labels.size();
	}

	public Object getItem(int pos) {
		return labels.get(pos);
	}

	/**
	 * The position doubles as the id, so ids are not stable across inserts or removals.
	 */
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LabelGridViewHolder holder;
        if (convertView == null) {
			convertView = inflater.inflate(R.layout.gallery_item, null);
			holder = new LabelGridViewHolder();
			holder.image = (RoundedImageView) convertView
					.findViewById(R.id.gallery_item_image);
			holder.label = (TextView) convertView
					.findViewById(R.id.gallery_item_text);
			holder.tagImage = (RoundedImageView) convertView
					.findViewById(R.id.gallery_item_image_tag);
			convertView.setTag(holder);
		} else {
			holder = (LabelGridViewHolder) convertView.getTag();
		}

		// type "2": name with a round tag image
		if (labels.get(pos).getType().equals("2")) {
			// Visibility and oval shape are set on both branches because a recycled cell may have
			// shown the other type.
			holder.label.setVisibility(View.VISIBLE);
			holder.label.setText(labels.get(pos).getName());
			holder.tagImage.setOval(true);
			holder.tagImage.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);

			// Without an icon, no request is made for this cell.
			if (labels.get(pos).getIcondto() != null) {
				holder.tagImage.setImageUrl(labels.get(pos).getIcondto()
						.getAttach_middle(), imageLoader,
						new LabelGridTagImageListener(this, holder));
			}
		} else {
			holder.label.setVisibility(View.GONE);
			holder.image.setOval(false);
			holder.image.setVisibility(View.VISIBLE);
			holder.tagImage.setVisibility(View.GONE);

			if (labels.get(pos).getIcondto() != null) {
				holder.image.setImageUrl(
						labels.get(pos).getIcondto().getAttach_middle(),
						imageLoader, new LabelGridImageListener(this, holder));
			}
		}

		return convertView;
	}

	/**
	 * Child views of one grid cell, cached in the cell's tag.
	 */
	class LabelGridViewHolder {
		RoundedImageView image;
		private TextView label;
		RoundedImageView tagImage;
	}
}
