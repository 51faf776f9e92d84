/*
 * Supplies grid views for a list of circles and reorders that list on request. Each view is a
 * frame holding the circle's name and, while delete icons are visible, an icon in the top right
 * corner whose click goes to the OnCircleHandleListener with that row's position. exchange moves a
 * circle and refreshes the grid; DragGrid calls it when an edit-mode drag ends on another item.
 * The list passed in is kept as the same reference, so moves here change the caller's list.
 */
package com.obrefen.nb.view.drawGrids;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.CircleInfoDTO;

import java.util.List;

/**
 * The user's circles in the DragGrid: each shows its name and, in edit mode, a
 * delete icon that tells the OnCircleHandleListener (whose onMainClick the
 * grid's item click calls).
 */
public class DragAdapter extends BaseAdapter {

	public interface OnCircleHandleListener {
		void onDeleteClick(int position, View view);

		void onMainClick(int position, View view);
	}

	private final Context context;
	private final List<CircleInfoDTO> circles;
	/**
	 * Read in getView; setting it does not refresh, so rows change only when they are next built.
	 */
	private boolean deleteIconVisible;
	private OnCircleHandleListener onCircleHandleListener;

	public DragAdapter(Context context, List<CircleInfoDTO> circles) {
		this.context = context;
		this.circles = circles;
	}

	public void setOnCircleHandleListener(OnCircleHandleListener listener) {
		this.onCircleHandleListener = listener;
	}

	public void setDeleteIconVisible(boolean visible) {
		this.deleteIconVisible = visible;
	}

	public boolean getIsDeleteIconVisible() {
		return deleteIconVisible;
	}

	/** Moves a circle to another place (a drop in the DragGrid). */
	void exchange(int from, int to) {
		// Remove, then insert, which shifts the items in between: A,B,C,D with from 0 and to 2
		// gives B,C,A,D. Indexes out of range throw.
		CircleInfoDTO circle = circles.remove(from);
		circles.add(to, circle);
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
		// Ids are positions, so an item's id changes when it moves.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh view is built on each call, so the delete icon appears or goes away with the
		// current flag.
		FrameLayout item = new FrameLayout(context);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		TextView name = new TextView(context);
		name.setGravity(Gravity.CENTER);
		name.setPadding(padding, padding, padding, padding);
		name.setText(circles.get(position).getWeiba_name());
		item.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		if (deleteIconVisible) {
			ImageView deleteIcon = new ImageView(context);
			deleteIcon.setImageResource(R.drawable.pic_delete);
			deleteIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onCircleHandleListener != null) {
						onCircleHandleListener.onDeleteClick(position, v);
					}
				}
			});
			item.addView(deleteIcon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		return item;
	}
}
