/*
 * Shows album folders in a focusable popup list. Each row shows the folder name, its first image,
 * its image count and a check mark when the folder is selected. The constructor binds the list
 * view inside the given content view to an anonymous PhotoPickAdapter. A tap on a row passes the
 * folder at that index, and the index, to the listener set through setOnFolderSelectListener, if
 * one is set.
 */
package com.obrefen.nb.ui.post;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obrefen.app.R;
import com.obrefen.nb.album.AlbumFolder;

import java.util.List;

/**
 * 选相册文件夹的弹出列表
 */
public class FolderPopupWindow extends PopupWindow {

	public interface OnFolderSelectListener {
		void onFolderSelected(AlbumFolder folder, int position);
	}

	private ListView listView;
	private BaseAdapter listAdapter;
	private List<AlbumFolder> folders;
	private OnFolderSelectListener folderSelectListener;

	public FolderPopupWindow(int width, int height, final List<AlbumFolder> folders, View contentView) {
		super(contentView, width, height, true);
		this.folders = folders;
		// A background drawable is set because on older platform versions a popup without a
		// background ignores the outside-touch setting below.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(true);

		listView = (ListView) contentView.findViewById(R.id.id_list_dir);
		listAdapter = new PhotoPickAdapter<AlbumFolder>(contentView.getContext(), folders,
				R.layout.list_dir_item, false) {
			// The adapter is built with its show-camera flag false, so there is no add cell and
			// this stays empty.
			@Override
			public void onAddClicked() {
			}

			@Override
			public void bindView(ViewHolder holder, AlbumFolder item, int position) {
				holder.setText2(R.id.id_dir_item_name, item.name);
				// The image is reset to transparent before loadImage, so a reused row does not
				// keep the previous folder's picture.
				holder.setImageResource2(R.id.id_dir_item_image, R.color.transparent);
				holder.loadImage(R.id.id_dir_item_image, item.getFirstImagePath());
				holder.setText2(R.id.id_dir_item_count, item.getImageCount() + "张");
				holder.setImageVisible(R.id.id_dir_choose, item.isSelected());
			}
		};
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (folderSelectListener != null) {
					// The position indexes this.folders, the same list given to the adapter, so
					// both must hold the same entries.
					folderSelectListener.onFolderSelected(FolderPopupWindow.this.folders.get(position), position);
				}
			}
		});
	}

	public void setOnFolderSelectListener(OnFolderSelectListener listener) {
		this.folderSelectListener = listener;
	}

	public BaseAdapter getListAdapter() {
		return listAdapter;
	}
}
