/*
 * Singleton that queries the media store for JPEG and PNG images, most recently modified first,
 * and groups their file paths by parent directory into AlbumFolder objects. init must supply a
 * Context before the first getFolders call. That call scans once and caches the result until a
 * refresh is requested.
 */
package com.obrefen.nb.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描手机里的图片，按所在文件夹分组
 */
public class AlbumManager {

	private static AlbumManager instance;

	private Context context;
	private List<AlbumFolder> folders;

	public static AlbumManager getInstance() {
		if (instance == null) {
			instance = new AlbumManager();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/**
	 * @param refresh true时重新扫描
	 */
	public List<AlbumFolder> getFolders(boolean refresh) {
		// Without refresh, the cached list is returned as it is; a new query runs only when
		// refresh is true or no scan has happened yet.
		if (folders == null || refresh) {
			folders = scanFolders();
		}
		return folders;
	}

	private List<AlbumFolder> scanFolders() {
		// A LinkedHashMap keeps the folders in the order in which their first, newest image was
		// met.
		Map<String, AlbumFolder> folderMap = new LinkedHashMap<String, AlbumFolder>();
		List<String> allImages = new ArrayList<String>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA },
					MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
					new String[] { "image/jpeg", "image/png" },
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null) {
					continue;
				}
				File parent = new File(path).getParentFile();
				if (parent == null) {
					continue;
				}
				String dir = parent.getAbsolutePath();
				AlbumFolder folder = folderMap.get(dir);
				if (folder == null) {
					folder = new AlbumFolder();
					folder.dir = dir;
					folder.name = parent.getName();
					// Every folder gets the same allImages list, which ends up holding every path
					// in query order.
					folder.allImages = allImages;
					folderMap.put(dir, folder);
				}
				folder.images.add(path);
				allImages.add(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// If the query fails partway, the folders found up to that point are still returned.
		return new ArrayList<AlbumFolder>(folderMap.values());
	}
}
