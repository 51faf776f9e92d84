/*
 * Data for one image folder: its name and path, the full paths of its images, a list of all images
 * in the album, and a selected flag.
 */
package com.obrefen.nb.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册里的一个文件夹
 */
public class AlbumFolder {
	/** 文件夹名 */
	public String name;
	/** 文件夹路径 */
	public String dir;
	/** 文件夹里的图片（完整路径） */
	public List<String> images = new ArrayList<String>();
	/** 相册里的全部图片（完整路径） */
	public List<String> allImages;

	private boolean selected;

	public int getImageCount() {
		return images.size();
	}

	public String getFirstImagePath() {
		// Returns null when the folder holds no images.
		return images.size() > 0 ? images.get(0) : null;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
