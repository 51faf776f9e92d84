/*
 * Backs a list widget with a list of topic records: the count and item lookups read straight from
 * that list, and getView inflates the topic row layout once per recycled row and keeps its views
 * in a holder stored as the row's tag.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.TopicDTO;

import java.util.List;

public class TopicBasicAdapter extends BaseAdapter {
	private Context context;
	private List<TopicDTO> topics;
	private LayoutInflater inflater;

	public TopicBasicAdapter(Context context, List<TopicDTO> topics) {
		this.context = context;
		// The list is kept by reference, so changes made through it appear once the widget is told
		// the data changed.
		this.topics = topics;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list throws IndexOutOfBoundsException from List.get.
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id shifts when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row is available for reuse, so a new row is inflated and its
		// holder attached as the tag; a reused row gets its holder back from the tag without
		// another findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.topic_list_item, null);
			holder = new ViewHolder();
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.rela_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	/**
	 * Holds the views of one row; getView fills in only contentLayout.
	 */
	static class ViewHolder {
		private Context context;
		private ImageView badgeView;
		private TextView titleView;
		private ImageView arrowView;
		private ImageView thumbView;
		private ImageView avatarView;
		private ImageView iconView;
		private TextView likeCountView;
		private LinearLayout labelLayout;
		private RelativeLayout contentLayout;
		private boolean selected;
	}
}
