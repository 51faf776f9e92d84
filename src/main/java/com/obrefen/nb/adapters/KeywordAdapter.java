/*
 * List adapter that shows the text of each KeywordDTO in an item_keyword row. A tap on a row is
 * reported to an optional KeywordAdapterListener with the position, the tapped view and the
 * keyword.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.KeywordDTO;

import java.util.List;

/**
 * 标签列表，点一项即选中该标签
 */
public class KeywordAdapter extends BaseAdapter {

	public interface KeywordAdapterListener {
		void onTagSelected(int position, View view, String keyword);
	}

	private LayoutInflater inflater;
	private List<KeywordDTO> keywords;
	/**
	 * This may stay null, in which case taps are ignored. It is read when a tap happens, so a
	 * listener set after the rows are built still receives their taps.
	 */
	KeywordAdapterListener listener;

	public KeywordAdapter(Context context, List<KeywordDTO> keywords) {
		this.inflater = LayoutInflater.from(context);
		this.keywords = keywords;
	}

	public void setListener(KeywordAdapterListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated without a parent, so the list does not apply the layout params
			// of the item's root.
			convertView = inflater.inflate(R.layout.item_keyword, null);
		}
		TextView keywordView = (TextView) convertView.findViewById(R.id.keyword_text);
		final String keyword = keywords.get(position).getKeyword();
		keywordView.setText(keyword);
		// A new click listener is set on every bind and replaces the one from the row's previous
		// position, so a recycled row reports the position and keyword it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onTagSelected(position, v, keyword);
				}
			}
		});
		return convertView;
	}
}
