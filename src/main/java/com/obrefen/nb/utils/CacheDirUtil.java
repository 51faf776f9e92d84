package com.obrefen.nb.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Folders for cached images: on the SD card when mounted, else in the app's
 * cache folder. The last folder asked for is the one downloads go to.
 */
public class CacheDirUtil {

	private static File cacheDir;

	/** Makes (if needed) and returns the folder at the given relative path. */
	public static String getDirPath(String relativePath, Context context) {
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getCacheDir();
		File dir = new File(root, relativePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		cacheDir = dir;
		return dir.getAbsolutePath();
	}

	public static File getCacheDir() {
		return cacheDir;
	}

	/** A file name for a URL: its hash, with the URL's extension if asked. */
	public static String getFileName(String url, boolean withExtension) {
		String name = Integer.toHexString(url.hashCode());
		int dot = url.lastIndexOf('.');
		if (withExtension && dot > url.lastIndexOf('/')) {
			name += url.substring(dot);
		}
		return name;
	}

	public static File createFile(File dir, String fileName, Context context) {
		File folder = dir != null ? dir : context.getCacheDir();
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return new File(folder, fileName);
	}

	public static void writeStream(InputStream stream, File file) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = stream.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
