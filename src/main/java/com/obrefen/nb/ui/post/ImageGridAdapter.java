/*
 * Binds image paths to grid cells for picking. Picks are recorded in the static selectedImages
 * list, which all instances share. Tapping a cell adds or removes its path and redraws the whole
 * grid, so each cell's mark and its 1-based pick order are recomputed from its index in that list.
 * When the add cell is shown, a tap on it calls the listener's initPage.
 */
package com.obrefen.nb.ui.post;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obrefen.app.R;
import com.obrefen.nb.album.AlbumFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册网格：第一格可以是拍照，其余是文件夹里的图片，点击选中或取消
 */
public class ImageGridAdapter extends PhotoPickAdapter<String> {

	/** 已选的图片（完整路径），按选择的先后 */
	public static List<String> selectedImages = new ArrayList<String>();

	public interface ImageSelectListener {
		/** 点了拍照 */
		void initPage();
	}

	List<String> allImages;
	AlbumFolder folder;
	ImageSelectListener imageSelectListener;

	public ImageGridAdapter(Context context, List<String> images, int layoutResId,
			List<String> allImages, boolean showCamera, AlbumFolder folder) {
		super(context, images, layoutResId, showCamera);
		this.allImages = allImages;
		this.folder = folder;
	}

	public void setImageSelectListener(ImageSelectListener listener) {
		this.imageSelectListener = listener;
	}

	@Override
	public void onAddClicked() {
		if (imageSelectListener != null) {
			imageSelectListener.initPage();
		}
	}

	@Override
	public void bindView(final ViewHolder holder, final String item, int position) {
		// The image is reset to transparent before loadImage, so a reused cell does not keep
		// another image's picture.
		holder.setImageResource2(R.id.id_item_image, R.color.transparent);
		holder.loadImage(R.id.id_item_image, item);
		final ImageView imageView = holder.findView(R.id.id_item_image);
		bindSelection(holder, item);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing a path shifts later picks down. After picking A, B and C and then
				// removing A, the redraw shows B as 1 and C as 2.
				if (selectedImages.contains(item)) {
					selectedImages.remove(item);
				} else {
					selectedImages.add(item);
				}
				notifyDataSetChanged();
			}
		});
	}

	private void bindSelection(ViewHolder holder, String item) {
		// indexOf gives the pick order, so the third path picked has index 2 and shows 3, and -1
		// means the path is not picked.
		int order = selectedImages.indexOf(item);
		if (order >= 0) {
			holder.setImageResource2(R.id.id_item_select, R.drawable.ic_pic_selected);
			holder.setText2(R.id.select_order, String.valueOf(order + 1));
		} else {
			holder.setImageResource2(R.id.id_item_select, R.drawable.ic_pic_noselect);
			holder.setText2(R.id.select_order, "");
		}
	}
}
