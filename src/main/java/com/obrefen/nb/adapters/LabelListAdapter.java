/*
 * Presents three lists as a single column: labels first, then selectedLabels, then otherLabels.
 * Each row is a plain TextView showing the label's name.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrefen.nb.dtos.LabelDTO;

import java.util.List;

/**
 * 标签列表：专题（type "1"）和已选标签（type "2"）排成一列
 */
public class LabelListAdapter extends BaseAdapter {

	private Context context;
	List<LabelDTO> labels;
	List<LabelDTO> selectedLabels;
	List<LabelDTO> otherLabels;

	public LabelListAdapter(Context context, List<LabelDTO> labels, List<LabelDTO> selectedLabels,
			List<LabelDTO> otherLabels) {
		this.context = context;
		this.labels = labels;
		this.selectedLabels = selectedLabels;
		this.otherLabels = otherLabels;
	}

	@Override
	public int getCount() {
		// None of the three lists may be null, since each size is read directly.
		return labels.size() + selectedLabels.size() + otherLabels.size();
	}

	@Override
	public Object getItem(int position) {
		// Maps a flat position onto the three lists. For example, with sizes 2, 3 and 4, position
		// 6 becomes 4 after the labels are skipped, and then index 1 in otherLabels.
		if (position < labels.size()) {
			return labels.get(position);
		}
		position -= labels.size();
		if (position < selectedLabels.size()) {
			return selectedLabels.get(position);
		}
		return otherLabels.get(position - selectedLabels.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// The recycled view is reused only when it is a TextView; otherwise a new one is created.
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(context);
		}
		LabelDTO label = (LabelDTO) getItem(position);
		textView.setText(label.getName());
		return textView;
	}
}
