/*
 * Backs a grid of picked images whose cells come from static lists in BitmapDecoder, plus one
 * trailing "add picture" cell. refresh and loadImages start an ImageLoadTask holding this adapter
 * on a new thread. The handler passed in is kept in a package-visible field, and an editing flag
 * and a selected position are stored for callers through their accessors.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrefen.app.R;

@SuppressLint("HandlerLeak")
public class PublishedImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

	public PublishedImageAdapter(final Context context, final Handler handler) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.handler = handler;

	}

	Handler handler;

	private boolean editing;

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public void refresh() {
		loadImages();
	}

	@Override
	public int getCount() {
		// The extra cell is the add button, so with 3 images the grid has 4 cells: positions 0 to
		// 2 show images and 3 shows the button.
		return BitmapDecoder.bitmaps.size() + 1;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	/**
	 * 当没有被选中时，此值为-1
	 */
	private int selectedPosition = -1;

	/**
	 * 设置选中项
	 */
	public void setSelectedPosition(final int position) {
		selectedPosition = position;
	}

	/**
	 * 获取选中项
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		ImageHolder holder = null;
		if (convertView == null) {
			// attachToRoot is false so the cell takes the grid's layout params without being added
			// to it here.
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			if (holder == null) {
				holder = new ImageHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			}
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		// the last cell is the "add picture" button
		if (position == BitmapDecoder.bitmaps.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_addpic_unfocused));
			// Position 9 means nine images are already present, so the add cell is hidden, and any
			// smaller count shows it. Both branches set visibility because a recycled cell keeps
			// its old state.
			if (position == 9) {
				holder.image.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.VISIBLE);
			}
		} else {
			// This resets visibility, since a recycled view may have been a hidden add cell.
			holder.image.setVisibility(View.VISIBLE);
			try {
				// A decode failure is only logged, leaving whatever bitmap the recycled view last
				// showed.
				Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(BitmapDecoder.paths.get(position));
				holder.image.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return convertView;
	}

	public class ImageHolder {
		public ImageView image;
	}

	public void loadImages() {
		// Each call starts its own thread, so repeated calls can run overlapping tasks.
		new Thread(new ImageLoadTask(this)).start();
	}

}
