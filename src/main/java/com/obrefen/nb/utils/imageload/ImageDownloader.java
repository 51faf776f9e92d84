/*
 * Fetches an image over HTTP and writes it into the cache directory from CacheDirUtil, returning
 * the saved file's path. It returns null when the URL is null, empty or lacks an "http" prefix, or
 * when no stream opens.
 */
package com.obrefen.nb.utils.imageload;

import android.content.Context;

import com.obrefen.nb.utils.CacheDirUtil;

import java.io.File;
import java.io.InputStream;

/**
 * Download image and save to a local file
 */
public class ImageDownloader {

	private static ImageDownloader instance;

	public static ImageDownloader getInstance() {
		if (instance == null) {
			instance = new ImageDownloader();
		}
		return instance;
	}

	protected ImageDownloader() {
	}

	public String downloadImage(String url, Context context) {

		String path = null;
		if (url != null && !url.equals("") && url.startsWith("http")) {
			HttpClients client = new HttpClients(context);
			// Passes 1 as the retry limit for this download's own client.
			client.setMaxRetries(1);
			InputStream stream = client.openStream(url);
			if (stream != null) {
				File fileDir = CacheDirUtil.getCacheDir();
				String fileName = CacheDirUtil.getFileName(url, false);
				File saveFile = CacheDirUtil.createFile(fileDir, fileName, context);
				CacheDirUtil.writeStream(stream, saveFile);
				path = saveFile.toString();
			}
		}
		return path;
	}
}
