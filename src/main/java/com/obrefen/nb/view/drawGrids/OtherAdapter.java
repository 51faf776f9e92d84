/*
 * Shows a list of circles by name, reusing a recycled TextView when one is given. addItem appends
 * and refreshes. While setVisible(false) is in effect, the last item is drawn INVISIBLE, so it
 * keeps its space but cannot be seen; setVisible(true) shows it again the next time the view is
 * built.
 */
package com.obrefen.nb.view.drawGrids;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrefen.nb.dtos.CircleInfoDTO;

import java.util.List;

/**
 * The circles the user has not joined, shown by name. While an item flies in,
 * the last one is kept invisible (setVisible(false)).
 */
public class OtherAdapter extends BaseAdapter {

	private final Context context;
	private final List<CircleInfoDTO> circles;
	private boolean lastVisible = true;

	public OtherAdapter(Context context, List<CircleInfoDTO> circles) {
		this.context = context;
		this.circles = circles;
	}

	/**
	 * Does not refresh; rows change only when notifyDataSetChanged or addItem runs next.
	 */
	public void setVisible(boolean visible) {
		this.lastVisible = visible;
	}

	public void addItem(CircleInfoDTO circle) {
		circles.add(circle);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return circles.size();
	}

	@Override
	public CircleInfoDTO getItem(int position) {
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every property is set below, so a recycled view keeps nothing from its old row.
		TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		name.setGravity(Gravity.CENTER);
		name.setPadding(padding, padding, padding, padding);
		name.setText(circles.get(position).getWeiba_name());
		// With 5 circles, only position 4 is hidden, and only while lastVisible is false.
		name.setVisibility(!lastVisible && position == circles.size() - 1 ? View.INVISIBLE : View.VISIBLE);
		return name;
	}
}
